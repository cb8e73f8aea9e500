package ru.evtatia.sdk.auth.waitConfirm

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Waiting until the user confirms the sign-in elsewhere. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class WaitConfirmationFragment : Fragment() {

    companion object {
        /** Cancel. */
        fun c(fragment: WaitConfirmationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
