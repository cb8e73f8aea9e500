/*
 * Maps export states to UI feedback. Each call first closes any stored progress dialog. Loading
 * then shows a new dialog and stores it in fragment.progressDialog, so the next state can close
 * it. Success and Error show a toast.
 */
package app.points2

import app.gpx.ExportState
import dialogs.ProgressDialog
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ui.makeToast

class ResultDialogHandler(private val fragment: PointsFragment) : (ExportState) -> Unit {

    override fun invoke(state: ExportState) {
        // Dismissing first means a repeated Loading closes the previous dialog before opening its
        // replacement.
        fragment.progressDialog?.dismiss()
        when (state) {
            ExportState.Success -> {
                val message = fragment.getString(R.string.ready_to_export)
                fragment.makeToast(message)
            }
            ExportState.Error -> {
                val message = fragment.getString(R.string.no_success_export)
                fragment.makeToast(message)
            }
            ExportState.Loading -> {
                val dialog = ProgressDialog()
                dialog.show(fragment.parentFragmentManager, ProgressDialog::class.java.name)
                fragment.progressDialog = dialog
            }
            // Other states only close the progress dialog.
            else -> Unit
        }
    }
}
