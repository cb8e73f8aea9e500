package app.point

import app.map.model.MapType
import app.map.overlay.TileOverlayManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.TileOverlayOptions

/**
 * Runs once the map is available: fixes the zoom, turns off the gestures and controls, applies the
 * selected map type (OSM tiles as an overlay) and follows the edited point.
 */
class MapReadyCallback(private val fragment: PointMapFragment) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // MIN_ZOOM_LEVEL and MAX_ZOOM_LEVEL are both 15, so the allowed zoom range is a single
        // level.
        map.setMinZoomPreference(MIN_ZOOM_LEVEL)
        map.setMaxZoomPreference(MAX_ZOOM_LEVEL)

        val uiSettings = map.uiSettings
        uiSettings.setAllGesturesEnabled(false)
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isZoomControlsEnabled = false

        val viewModel = fragment.viewModel
        val selectedMapType = viewModel.settings.getMapType()
        // MapType.value is GoogleMap's MAP_TYPE_* constant (Osm: MAP_TYPE_NONE, under the OSM tiles).
        map.mapType = selectedMapType.value

        // Only MapType.Osm builds a new activeMarker. Any other type removes the previous one
        // and drops it.
        fragment.activeMarker = when (selectedMapType) {
            MapType.Osm -> {
                val options = TileOverlayOptions()
                    .tileProvider(fragment.settings)
                    .fadeIn(false)
                    .zIndex(0f)
                map.addTileOverlay(options)
            }

            else -> {
                fragment.activeMarker?.remove()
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
