/*
 * Invoked with a scheme id, it stores that id as a fragment result under a fixed request key, then
 * navigates to the bounds dialog with the options from NavOptionsLambda.
 */
package ru.obtavia.app.ui.fragments.storeschemes

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import ru.obtavia.app.R
import app.melrevan.NavOptionsLambda

class SchemeBoundsNavigator(private val fragment: SchemesStoreFragment) : (String) -> Unit {
    override fun invoke(schemeId: String) {
        val result = bundleOf("scheme_bounds_scheme_id" to schemeId)
        // Set before navigating, so the result is already pending when the dialog opens.
        fragment.setFragmentResult("scheme_bounds_request_key", result)
        val controller = fragment.findNavController()
        controller.navigate(R.id.bounds_dialog, null, navOptions(NavOptionsLambda))
    }
}
