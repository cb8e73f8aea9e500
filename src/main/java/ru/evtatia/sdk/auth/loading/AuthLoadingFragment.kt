package ru.evtatia.sdk.auth.loading

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment

/**
 * The loading step shown while an outside sign-in screen is open. The tree holds no logic for it, so
 * it is a plain stand-in: when that screen returns, it leaves the step, and a cancelled sign-in also
 * closes the sign-in flow.
 */
class AuthLoadingFragment : Fragment() {

    companion object {
        /** The outside screen's result. */
        fun b(fragment: AuthLoadingFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.parentFragmentManager.popBackStack()
            } else {
                fragment.requireActivity().finish()
            }
        }
    }
}
