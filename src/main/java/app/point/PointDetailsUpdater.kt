/*
 * Refreshes the folder section when the selected folder changes. It resubmits the folder list
 * without that folder, then sets the current-folder icon and title, falling back to the default
 * ones for null.
 */
package app.point

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.IconOption
import app.map.model.Folder

class PointDetailsUpdater(val pf: PointFragment) : (Folder?) -> Unit {
    override fun invoke(folder: Folder?) {

        pf.viewLifecycleOwner.lifecycleScope.launch { FolderSelectorSubmitCoroutine(pf, folder) }
        val binding = pf.binding
        val context = binding.root.context
        val icon = if (folder == null) R.drawable.ic_folder else IconOption.iconResId(folder.icon)
        binding.currentFolder.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        binding.currentFolder.title.setText(folder?.title ?: pf.getString(R.string.default_point_folder))
        val layout = binding.pointFolder
        // 8 is View.GONE and 0 is View.VISIBLE. A null folder hides the folder layout, while a
        // real one shows it only when the list is expanded; otherwise its visibility is left as it
        // was.
        if (folder == null) {
            layout.root.setVisibility(0x8)
        } else if (pf.foldersExpanded) {
            layout.root.setVisibility(0x0)
        }
    }
}
