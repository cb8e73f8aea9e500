/*
 * Click handler for one folder that dismisses the popup before handing the folder to the adapter's
 * folder-click callback.
 */
package app.points2

import android.view.View
import android.widget.PopupWindow
import app.map.model.Folder
import ru.obtavia.app.ui.fragments.points.FoldersAdapter

class PopupClickListener(
    private val popupWindow: PopupWindow,
    private val adapter: FoldersAdapter,
    private val folder: Folder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        popupWindow.dismiss()
        adapter.onFolderClick(folder)
    }
}
