package ru.obtavia.app.ui.fragments.points

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.dialog.ConfirmDialog
import app.map.model.Folder
import app.points2.FolderDeleteAction
import app.points2.ToggleFolderVisibilityCoroutine
import kotlinx.coroutines.launch
import ru.obtavia.app.R

/** A tapped folder becomes the list's folder filter; null clears it. */
class FolderSelectHandler(private val fragment: PointsFragment) : (Folder?) -> Unit {
    override fun invoke(folder: Folder?) {
        val uiState = fragment.viewModel.uiState
        uiState.value = uiState.value.copy(folder = folder)
    }
}

/** Exports the points of the folder of that id: asks for the file to create. */
class FolderCreateHandler(private val fragment: PointsFragment) : (Long) -> Unit {
    override fun invoke(folderId: Long) {
        fragment.exportFolderId = folderId
        fragment.createFile()
    }
}

/** Opens the folder editor on that folder. */
class FolderEditHandler(private val fragment: PointsFragment) : (Folder) -> Unit {
    override fun invoke(folder: Folder) = openFolder(fragment, folder.id)
}

/** Asks before the folder is deleted. */
class FolderDeleteHandler(private val fragment: PointsFragment) : (Folder) -> Unit {
    override fun invoke(folder: Folder) {
        val builder = ConfirmDialog.BuilderFactory.create(fragment.requireContext(), fragment.viewLifecycleOwner.lifecycle)
        builder.title = fragment.getString(R.string.delete)
        builder.message = folder.title
        builder.action = FolderDeleteAction(fragment, folder)
        builder.build().show()
    }
}

/** Shows or hides the folder's points on the map. */
class FolderVisibilityHandler(private val fragment: PointsFragment) : (Folder) -> Unit {
    override fun invoke(folder: Folder) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { ToggleFolderVisibilityCoroutine(viewModel, folder)() }
    }
}

private fun openFolder(fragment: PointsFragment, folderId: Long) {
    val navController = fragment.findNavController()
    // Only when the current destination offers the folder action, as the toolbar's item checks.
    if (navController.currentDestination?.getAction(R.id.points_to_folder) != null) {
        navController.navigate(R.id.points_to_folder, Bundle().apply { putLong("folderId", folderId) }, null)
    }
}
