package ru.evtatia.sdk.gui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

/** The gui kit's two-button alert: each button runs its action, then closes the dialog. */
open class a_2(
    context: Context,
    private val onPositive: () -> Unit,
    private val onNegative: () -> Unit,
) : Dialog(context) {

    companion object {
        /** The positive button. */
        fun b(dialog: a_2, view: View?) {
            dialog.onPositive()
            dialog.dismiss()
        }

        /** The negative button. */
        fun c(dialog: a_2, view: View?) {
            dialog.onNegative()
            dialog.dismiss()
        }
    }
}
