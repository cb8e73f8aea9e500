/*
 * Toggles single selection in the folder list and reports the selected folder, or null, to the
 * adapter's edit callback.
 */
package app.points2

import android.view.View
import app.map.model.FolderWithPointsCount
import ru.obtavia.app.ui.fragments.points.FoldersAdapter

class SelectionClickListener(
    private val adapter: FoldersAdapter,
    private val position: Int,
    private val folderWithPointsCount: FolderWithPointsCount
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicking the selected item again clears the selection
        val previousSelected = adapter.selectedPosition
        if (previousSelected == position) {
            adapter.selectedPosition = -1
            adapter.notifyItemChanged(position)
            adapter.onEditClick(null)
        } else {
            // Example: with item 3 selected, clicking item 5 redraws 3, stores 5 as selected,
            // redraws 5 and passes its folder.
            adapter.notifyItemChanged(previousSelected)
            adapter.selectedPosition = position
            adapter.notifyItemChanged(position)
            adapter.onEditClick(folderWithPointsCount.folder)
        }
    }
}
