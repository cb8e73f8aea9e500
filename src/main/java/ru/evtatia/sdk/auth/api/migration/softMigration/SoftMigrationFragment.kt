package ru.evtatia.sdk.auth.api.migration.softMigration

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Offer to move the account to the new sign-in, which may be put off. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class SoftMigrationFragment : Fragment() {

    companion object {
        /** Later. */
        fun b(fragment: SoftMigrationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
