package ru.evtatia.sdk.auth.passport

import android.view.View
import androidx.fragment.app.DialogFragment

/** Tells that the phone number was changed. Plain stand-in: its one button closes it. */
class ChangePhoneSuccessDialog : DialogFragment() {

    companion object {
        /** The button: closes the dialog. */
        fun c(dialog: ChangePhoneSuccessDialog, view: View?) = dialog.dismiss()
    }
}
