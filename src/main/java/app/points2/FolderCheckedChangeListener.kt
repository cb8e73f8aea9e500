/*
 * Forwards any checked-state change of a toggle to the adapter for one folder, ignoring the button
 * and the new value.
 */
package app.points2

import android.widget.CompoundButton
import app.map.model.Folder
import ru.obtavia.app.ui.fragments.points.FoldersAdapter

class FolderCheckedChangeListener(
    private val adapter: FoldersAdapter,
    private val folder: Folder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter.onCheckedChange(folder)
    }
}
