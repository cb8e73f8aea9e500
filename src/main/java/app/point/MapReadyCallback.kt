package app.point

import android.os.RemoteException
import app.map.google.googleMapType
import app.map.model.MapType
import app.map.overlay.TileOverlayManager
import O3.p_2
import O3.w_2

/**
 * Runs once the map is available. Each RemoteException below is rethrown wrapped in p_2, so a
 * failed call stops the rest of this setup.
 */
class MapReadyCallback(private val fragment: PointMapFragment) : M3.e_2 {
    override fun a(map: M3.a_2) {
        val delegate = map.a
        try {
            // MIN_ZOOM_LEVEL and MAX_ZOOM_LEVEL are both 15, so the allowed zoom range is a single
            // level.
            delegate.D0(MIN_ZOOM_LEVEL)
        } catch (e: RemoteException) {
            throw p_2(e)
        }

        try {
            delegate.I0(MAX_ZOOM_LEVEL)
        } catch (e: RemoteException) {
            throw p_2(e)
        }

        val uiSettings = map.e()
        try {
            (uiSettings.b as N3.f_2).j0()
        } catch (e: RemoteException) {
            throw p_2(e)
        }
        uiSettings.g()
        uiSettings.f()

        val viewModel = fragment.viewModel
        val selectedMapType = viewModel.settings.currentMapType()
        val googleType = googleMapType(selectedMapType)
        try {
            delegate.N0(googleType)
        } catch (e: RemoteException) {
            throw p_2(e)
        }

        // Only MapType.Osm builds a new activeMarker. Any other type calls a() on the previous one
        // and drops it.
        fragment.activeMarker = when (selectedMapType) {
            MapType.Osm -> {
                val options = w_2().apply {
                    b(fragment.settings)
                    d = false
                    c = 0f
                }
                map.b(options)
            }

            else -> {
                fragment.activeMarker?.a()
                null
            }
        }
        fragment.markerOverlay = TileOverlayManager(map, fragment.requireContext())

        // Bound to the view lifecycle, so camera updates stop when the view is destroyed.
        viewModel.formState.observe(fragment.viewLifecycleOwner, CameraMoveAction(map, fragment))
    }

    companion object {
        private const val MIN_ZOOM_LEVEL = 15f
        private const val MAX_ZOOM_LEVEL = 15f
    }
}
