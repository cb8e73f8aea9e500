package ru.obtavia.app.ui.fragments.map

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import ru.obtavia.app.ui.base.BaseBindingFragment
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentMapTransitionBinding

/**
 * Routing-only screen: it picks a map implementation and navigates to it at once.
 */
class MapTransitionFragment : BaseBindingFragment<FragmentMapTransitionBinding>(FragmentMapTransitionBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = NavHostFragment.findNavController(this)
        val context = requireContext()
        // Google map when Play services are available, OSM map otherwise
        val destination = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == 0) {
            ActionOnlyNavDirections(R.id.action_movetoGoogleMap)
        } else {
            ActionOnlyNavDirections(R.id.action_movetoOSMMap)
        }
        // Navigation happens immediately in onViewCreated, so this screen is shown only briefly.
        // It goes on only while it is the current screen, not under the notification-permission one.
        if (navController.currentDestination?.id == R.id.map) navController.navigate(destination)
    }
}
