package ru.evtatia.sdk.auth.yandexAcquire.registration

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Registration offered after an outside sign-in found no account. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class YandexAcquireRegistrationFragment : Fragment() {

    companion object {
        /** Sign in with another account. */
        fun b(fragment: YandexAcquireRegistrationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Register. */
        fun c(fragment: YandexAcquireRegistrationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Back. */
        fun d(fragment: YandexAcquireRegistrationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
