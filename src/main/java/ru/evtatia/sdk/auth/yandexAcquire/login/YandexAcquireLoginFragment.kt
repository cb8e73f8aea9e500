package ru.evtatia.sdk.auth.yandexAcquire.login

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Sign-in through an outside account provider. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class YandexAcquireLoginFragment : Fragment() {

    companion object {
        /** Back. */
        fun b(fragment: YandexAcquireLoginFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
