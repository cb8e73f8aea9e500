package callbacks

import android.view.View
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.point.PointFragment

/**
 * Click listener that PointFragment builds for the copy button of the user's location (kind 2):
 * the shown coordinates go to the clipboard.
 */
class PointClick(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val fragment = target as PointFragment
                val binding = argument as FragmentPointBinding
                fragment.showMessage(binding.tvMyLocationCoordinates.text.toString())
            }
        }
    }
}
