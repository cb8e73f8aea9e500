package ru.obtavia.app.ui.fragments.points.folderdialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialogs.DialogClickListener
import app.gpx.ColorOption
import app.points2.PointsViewModel
import app.ui.listeners.PointClickListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.obtavia.app.databinding.FolderBinding
import ru.obtavia.app.ui.base.BaseBindingDialog
import ru.obtavia.app.ui.fragments.points.IconOption

/**
 * The folder editor: a new folder when the argument folderId is -1, else that folder, whose name,
 * icon and colour are filled in (a new one starts on the first of each). Save (the merged dialog
 * listener, route 2) creates or updates it.
 */
class FolderDialog : BaseBindingDialog<FolderBinding>(FolderBinding::inflate) {

    val viewModel: PointsViewModel by activityViewModel()

    val navArgs: FolderDialogArgs
        get() = FolderDialogArgs(arguments?.getLong(FolderDialogArgs.FOLDER_ID, -1L) ?: -1L)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val folderId = navArgs.folderId
        if (folderId != -1L) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.folderRepository.getFolder(folderId)?.let { folder ->
                    binding.folderNameEditText.setText(folder.title)
                    binding.iconPicker.checkedIcon = IconOption.find(folder.icon)
                    binding.colorPicker.checkedColor = ColorOption.find(folder.colorName)
                }
            }
        } else {
            // A new folder starts on the first icon and colour, so that save has both to read.
            binding.iconPicker.checkedIcon = IconOption.options.first()
            binding.colorPicker.checkedColor = ColorOption.options.first()
        }
        binding.btnClose.setOnClickListener(PointClickListener(this, 6))
        binding.btnSave.setOnClickListener(DialogClickListener(2, this, binding))
    }
}

/** The folder editor's argument: the folder's id, -1 for a new folder. */
data class FolderDialogArgs(val folderId: Long) {
    companion object {
        const val FOLDER_ID = "folderId"
    }
}
