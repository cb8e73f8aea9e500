package ru.evtatia.sdk.auth.identification.info

import android.view.View
import androidx.fragment.app.Fragment

/**
 * What identification of the account gives. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class IdentificationInfoFragment : Fragment() {

    companion object {
        /** Back. */
        fun b(fragment: IdentificationInfoFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
