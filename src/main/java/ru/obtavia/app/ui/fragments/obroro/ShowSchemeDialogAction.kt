/*
 * Shows a confirmation dialog for deleting a local scheme, with the scheme title in bold in its
 * text. Deletion is handed to a DeleteSchemeAction, which is set as the dialog's action.
 */
package ru.obtavia.app.ui.fragments.obroro

import app.dialog.ConfirmDialog
import app.map.model.LocalScheme
import ru.obtavia.app.R
import app.obroro.DeleteSchemeAction

class ShowSchemeDialogAction(
    val fragment: ObroRoFragment,
) : (LocalScheme) -> Unit {
    override fun invoke(scheme: LocalScheme) {
        // requireContext throws if the fragment is not attached, so this must run while the
        // fragment is attached.
        ConfirmDialog.BuilderFactory.create(fragment.requireContext(), fragment.lifecycle).apply {
            title = fragment.getString(R.string.local_schemes_delete_dialog_title)
            setBoldText(R.string.local_schemes_delete_dialog_message, scheme.title)
            message = fragment.getString(R.string.local_schemes_delete_dialog_description)
            action = DeleteSchemeAction(fragment, scheme)
        }.build().show()
    }
}
