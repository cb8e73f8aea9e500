package ru.evtatia.sdk.auth.api.login

import android.view.View
import androidx.fragment.app.DialogFragment

/** Explains which logins the sign-in accepts. Plain stand-in: its one button closes it. */
class LoginInformationDialog : DialogFragment() {

    companion object {
        /** The button: closes the dialog. */
        fun c(dialog: LoginInformationDialog, view: View?) = dialog.dismiss()
    }
}
