package ru.evtatia.sdk.auth.phone.confirm

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Confirmation of a phone number by a code. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class PhoneConfirmFragment : Fragment() {

    companion object {
        /** Next. */
        fun b(fragment: PhoneConfirmFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Resend the code. */
        fun c(fragment: PhoneConfirmFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
