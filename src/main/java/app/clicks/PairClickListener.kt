/*
 * Click listener that carries a second object, extra, alongside target. Kind picks the branch, and
 * both objects are cast to the types that branch needs. Unlike in the sibling listeners, kind is
 * the first constructor parameter. Kinds 0 and 1 have their own branches, and all other values
 * expect a PointFragment together with a FragmentPointBinding.
 */
package app.clicks

import android.view.View
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.databinding.OverlayBinding
import app.map.model.FolderWithPointsCount
import app.point.PointListAdapter
import ru.obtavia.app.ui.fragments.point.PointFragment

class PairClickListener(
    val kind: Int, val
    target: Any, val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = target as MapDelegate
                val e = extra as OverlayBinding
                t.mapManager.onOverlayClicked()
                t.toggleMapButtonsVisibility(e)
            }
            1 -> {
                val t = target as PointListAdapter
                val folder = extra as FolderWithPointsCount
                t.clickListener(folder.folder)
            }
            else -> {
                val t = target as PointFragment
                val binding = extra as FragmentPointBinding
                t.showMessage(binding.tvMapCenterCoordinates.text.toString())
            }
        }
    }
}
