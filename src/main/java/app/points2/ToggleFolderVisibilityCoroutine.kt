/*
 * Stores the inverse of the folder's visibility flag through the folder repository, keyed by the
 * folder id.
 */
package app.points2

import app.map.model.Folder

internal class ToggleFolderVisibilityCoroutine(private val viewModel: PointsViewModel, private val folder: Folder) {
    suspend operator fun invoke() {
        viewModel.folderRepository.updateVisibility(folder.id, !folder.visible)
    }
}
