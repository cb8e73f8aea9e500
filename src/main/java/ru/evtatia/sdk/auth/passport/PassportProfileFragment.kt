package ru.evtatia.sdk.auth.passport

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The signed-in user's profile (name, phone, e-mail, social accounts). The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class PassportProfileFragment : Fragment() {

    companion object {
        /** Change phone. */
        fun b(fragment: PassportProfileFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Change e-mail. */
        fun f(fragment: PassportProfileFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Social accounts. */
        fun g(fragment: PassportProfileFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
