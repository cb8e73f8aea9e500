/*
 * Handles a folder pick by storing it in the fragment's view model's selectedFolder and then
 * calling toggleFolders.
 */
package ru.obtavia.app.ui.fragments.point

import app.map.model.Folder

class FolderSelectionLambda(private val fragment: PointFragment) : (Folder) -> Unit {
    override fun invoke(folder: Folder) {
        fragment.viewModel.selectedFolder.value = folder
        fragment.toggleFolders()
    }
}
