package ru.obtavia.app.ui.fragments.points.folderdialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.gpx.ColorOption
import app.map.model.Folder
import app.points2.PointsViewModel
import app.ui.listeners.PointClickListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.obtavia.app.databinding.DialogFolderBinding
import ru.obtavia.app.ui.base.BaseBindingDialog
import ru.obtavia.app.ui.fragments.points.IconOption
import ui.navigateUp

/**
 * Creates a folder (argument folderId -1) or renames the folder of that id. A blank title is not
 * saved.
 */
class FolderDialog : BaseBindingDialog<DialogFolderBinding>(DialogFolderBinding::inflate) {

    val viewModel: PointsViewModel by activityViewModel()

    private var folder: Folder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val folderId = arguments?.getLong(ARG_FOLDER_ID, -1L) ?: -1L
        if (folderId != -1L) {
            viewLifecycleOwner.lifecycleScope.launch {
                folder = viewModel.folderRepository.getFolder(folderId)
                folder?.let { binding.titleInput.setText(it.title) }
            }
        }
        binding.btnClose.setOnClickListener(PointClickListener(this, 6))
        binding.btnSave.setOnClickListener { save() }
    }

    private fun save() {
        val title = binding.titleInput.text?.toString()?.trim().orEmpty()
        if (title.isEmpty()) return
        val existing = folder
        val repository = viewModel.folderRepository
        viewModel.viewModelScope.launch {
            if (existing == null) {
                // Id 0 lets the database give the new folder its id.
                repository.insertFolder(
                    Folder(0, title, IconOption.FOLDER.name, true, ColorOption.NO.argb, ColorOption.NO.name)
                )
            } else {
                repository.updateFolder(existing.copy(title = title))
            }
        }
        navigateUp()
    }

    companion object {
        const val ARG_FOLDER_ID = "folderId"
    }
}
