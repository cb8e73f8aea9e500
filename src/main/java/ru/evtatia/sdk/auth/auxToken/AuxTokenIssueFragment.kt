package ru.evtatia.sdk.auth.auxToken

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Issue of an auxiliary token for another app. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class AuxTokenIssueFragment : Fragment() {

    companion object {
        /** Close. */
        fun b(fragment: AuxTokenIssueFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Allow. */
        fun c(fragment: AuxTokenIssueFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Deny. */
        fun d(fragment: AuxTokenIssueFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
