package ru.evtatia.sdk.auth.password.finish

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The end of a password change. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class PasswordFinishFragment : Fragment() {

    companion object {
        /** Done. */
        fun b(fragment: PasswordFinishFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
