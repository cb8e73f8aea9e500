package ru.evtatia.sdk.auth.confirmationHelp

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Help on confirmation codes that don't arrive. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class ConfirmationHelpFragment : Fragment() {

    companion object {
        /** Back. */
        fun b(fragment: ConfirmationHelpFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
