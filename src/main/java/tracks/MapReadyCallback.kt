/*
 * Sets up a ready Google map for the track detail screen. It stores an overlay manager and a
 * marker controller on the fragment, applies UI settings and the map type, and adds a tile overlay
 * backed by the fragment's mapService for the Osm type only. It then starts the bounds coroutine
 * and observes the track and camera LiveData, so overlays and the camera update as values arrive.
 */
package tracks

import androidx.lifecycle.viewModelScope
import logging.AppLog
import app.camera.MarkerController
import app.map.model.MapType
import app.map.model.PointSelection
import app.map.overlay.TileOverlayManager
import app.map2.TrackOverlays
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import kotlinx.coroutines.launch
import app.googlemap.toGoogleMapType

/**
 * Map ready callback body from [TrackDetailFragment].
 */
internal class MapReadyCallback(private val fragment: TrackDetailFragment) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        val ctx = fragment.requireContext()
        // Stored on the fragment because the track observer below draws through it, and skips
        // drawing while it is null.
        fragment.adapter = TileOverlayManager(map, ctx)
        fragment.markerController = MarkerController(map)
        map.uiSettings.apply {
            isIndoorLevelPickerEnabled = true
            isCompassEnabled = true
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
            isMapToolbarEnabled = true
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
            isRotateGesturesEnabled = true
        }
        val viewModel = fragment.viewModel
        val mapType = viewModel.pointsSource.getMapType()
        AppLog.d("[MAP] Map type = $mapType")
        val googleMapType = toGoogleMapType(mapType)
        map.mapType = googleMapType
        // Both branches remove the overlay previously held in binding before binding is
        // reassigned, so a repeated callback never stacks two tile overlays.
        val overlay: TileOverlay?
        if (mapType == MapType.Osm) {
            fragment.binding?.remove()
            val options = TileOverlayOptions()
            options.tileProvider(fragment.mapService)
            options.fadeIn(false)
            options.zIndex(0f)
            overlay = map.addTileOverlay(options)
        } else {
            fragment.binding?.remove()
            overlay = null
        }
        fragment.binding = overlay
        val trackId: Long = fragment.trackId
        viewModel.viewModelScope.launch {
            TrackBoundsCoroutine(viewModel, trackId)()
        }
        // Both observers follow the view lifecycle, so they stop when the view is destroyed; each
        // emitted track is drawn through the overlay manager.
        viewModel.track.observe(fragment.viewLifecycleOwner) { t ->
            fragment.adapter?.let { adapterOverlay ->
                TrackOverlays.addTrackOverlays(adapterOverlay, t)
            }
        }
        // Only MapViewport selections move the camera: south and west become the minimum latitude
        // and longitude, north and east the maximum, with 72 padding.
        viewModel.camera.observe(fragment.viewLifecycleOwner) { camera ->
            (camera as? PointSelection.MapViewport)?.let { vp ->
                fragment.markerController?.moveCamera(
                    minLat = vp.south,
                    minLon = vp.west,
                    maxLat = vp.north,
                    maxLon = vp.east,
                    padding = 72
                )
            }
        }
    }
}
