package ru.obtavia.app.ui.fragments.map

import android.os.Bundle
import android.view.View
import ru.obtavia.app.ui.base.BaseBindingFragment
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentMapTransitionBinding

/**
 * Routing-only screen: it picks a map implementation and navigates to it at once.
 */
class MapTransitionFragment : BaseBindingFragment<FragmentMapTransitionBinding>(FragmentMapTransitionBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = C.f0_2.g(this)
        val context = requireContext()
        // Google map when Play services are available, OSM map otherwise
        val destination = if (p3.e_2.d.b(context, p3.f_2.a) == 0) {
            I1.a_2(R.id.action_movetoGoogleMap)
        } else {
            I1.a_2(R.id.action_movetoOSMMap)
        }
        // Navigation happens immediately in onViewCreated, so this screen is shown only briefly.
        H.r1_2.j(navController, destination)
    }
}
