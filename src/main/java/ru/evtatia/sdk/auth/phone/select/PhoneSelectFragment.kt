package ru.evtatia.sdk.auth.phone.select

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Choice among the phone numbers the account has. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class PhoneSelectFragment : Fragment() {

    companion object {
        /** Select. */
        fun b(fragment: PhoneSelectFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Another number. */
        fun c(fragment: PhoneSelectFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
