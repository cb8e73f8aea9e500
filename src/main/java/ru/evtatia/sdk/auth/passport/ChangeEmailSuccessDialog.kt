package ru.evtatia.sdk.auth.passport

import android.view.View
import androidx.fragment.app.DialogFragment

/** Tells that the e-mail address was changed. Plain stand-in: its one button closes it. */
class ChangeEmailSuccessDialog : DialogFragment() {

    companion object {
        /** The button: closes the dialog. */
        fun c(dialog: ChangeEmailSuccessDialog, view: View?) = dialog.dismiss()
    }
}
