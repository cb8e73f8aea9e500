package ru.evtatia.sdk.auth.passport

import android.view.View
import androidx.fragment.app.DialogFragment

/** Offers to bind a social account to the profile. Plain stand-in: its one button closes it. */
class SocialAccountBindingDialog : DialogFragment() {

    companion object {
        /** The button: closes the dialog. */
        fun c(dialog: SocialAccountBindingDialog, view: View?) = dialog.dismiss()
    }
}
