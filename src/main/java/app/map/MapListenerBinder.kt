package app.map

import android.annotation.SuppressLint
import app.clicks.MapCameraEvents
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapAdapter
import org.osmdroid.events.ScrollEvent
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
        // A pan ends with no animation: the same action once the map has stopped scrolling (while
        // this map still shows: the delayed call may come after its view is gone).
        map.addMapListener(DelayedMapListener(object : MapAdapter() {
            override fun onScroll(event: ScrollEvent?) =
                true.also { if (fragment.mapBinding?.mapView === map) ZoomChangeAction(listener, map, fragment)() }
        }))
    }
}
