/*
 * A no-argument function object that deletes the given folder by id in the fragment's view model
 * scope, so the deletion is cancelled if that view model is cleared.
 */
package app.points2

import androidx.lifecycle.viewModelScope
import app.map.model.Folder
import ru.obtavia.app.ui.fragments.points.PointsFragment
import kotlinx.coroutines.launch

internal class FolderDeleteAction(
    val fragment: PointsFragment,
    val folder: Folder
) : (()->Unit) {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val id = folder.id
        // invoke returns as soon as the coroutine is launched, before the folder is actually
        // deleted.
        viewModel.viewModelScope.launch {
            viewModel.folderRepository.deleteFolder(id)
        }
    }
}
