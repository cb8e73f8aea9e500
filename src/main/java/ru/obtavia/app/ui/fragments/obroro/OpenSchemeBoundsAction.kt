/*
 * Takes a scheme id, posts it as a fragment result under a fixed request key, then navigates to
 * the scheme bounds destination, with navigation options built by NavOptionsConfigurator.
 */
package ru.obtavia.app.ui.fragments.obroro

import compat.bundleOf
import app.text.FragmentNavigation
import androidx.navigation.navOptions
import ru.obtavia.app.R
import app.obroro.NavOptionsConfigurator
import app.support.utils.CompatUtils

class OpenSchemeBoundsAction(
    val fragment: ObroRoFragment,
) : (String) -> Unit {
    override fun invoke(schemeId: String) {
        // The result is set before navigating, so the id is already posted when the bounds screen
        // starts and listens for this key.
        CompatUtils.setFragmentResult(
            fragment,
            "scheme_bounds_request_key",
            bundleOf("scheme_bounds_scheme_id" to schemeId)
        )

        FragmentNavigation.findNavController(fragment).navigate(
            R.id.action_schemes_bounds, null, navOptions(NavOptionsConfigurator)
        )
    }
}
