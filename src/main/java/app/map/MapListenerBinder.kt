package app.map

import android.annotation.SuppressLint
import app.clicks.MapCameraEvents
import ru.obtavia.app.ui.fragments.map.OsmMapFragment

/** The OSM map's camera events for MapDelegate: drags, zoom changes and location-driven moves. */
class MapListenerBinder(private val fragment: OsmMapFragment) : MapCameraEvents {

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnGestureMoveListener(listener: () -> Unit) {
        fragment.mapBinding!!.mapView.setOnTouchListener(TouchInvokeListener(listener))
    }

    override fun setOnCameraMoveListener(listener: () -> Unit) {
        // Without a location overlay the callback is silently dropped.
        fragment.locationOverlay?.apply {
            refreshAction = ZoomRefreshAction(listener, fragment)
        }
    }

    override fun setOnZoomChangeListener(listener: (canZoomIn: Boolean, canZoomOut: Boolean, zoom: Double) -> Unit) {
        // Throws if called while mapBinding is null.
        val map = fragment.mapBinding!!.mapView
        map.setOnAnimationEndListener(ZoomChangeAction(listener, map, fragment))
    }
}
