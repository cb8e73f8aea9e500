/*
 * A click listener chosen by kind: 0 selects a scheme in the adapter, and any other kind shows the
 * point screen's custom-coordinates text as a message.
 */
package app.obroro

import android.view.View
import app.map.model.LocalScheme
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment

class PointClickListener(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { (target as SchemeListAdapter).onSchemeSelected((argument as LocalScheme)); return }
            else -> { (target as PointFragment).showMessage((argument as FragmentPointBinding).tvCustomCoordinates.text.toString()); return }
        }
    }
}
