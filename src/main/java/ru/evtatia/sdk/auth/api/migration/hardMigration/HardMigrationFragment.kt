package ru.evtatia.sdk.auth.api.migration.hardMigration

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Required move of the account to the new sign-in. The tree holds no contract or logic for this step, so it is a plain stand-in: its buttons
 * (the click hooks below, which the app's merged click listeners call) go back to the previous step.
 */
class HardMigrationFragment : Fragment() {

    companion object {
        /** Go on. */
        fun b(fragment: HardMigrationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
