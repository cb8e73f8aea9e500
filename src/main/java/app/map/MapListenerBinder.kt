package app.map

import android.annotation.SuppressLint
import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class MapListenerBinder(private val fragment: OsmMapFragment) : ListenerBinder {

    @SuppressLint("ClickableViewAccessibility")
    override fun bindTouchHandler(handler: MapTouchHandler?) {
        // A null handler leaves the current touch listener untouched.
        handler?.let { tapHandler ->
            fragment.mapBinding!!.mapView.setOnTouchListener(TouchInvokeListener(tapHandler))
        }
    }

    override fun bindSelectionCallback(callback: MapSelectionCallback) {
        // Without a location overlay the callback is silently dropped.
        fragment.locationOverlay?.apply {
            refreshAction = ZoomRefreshAction(callback, fragment)
        }
    }

    override fun bindAnimationEndListener(listener: MapAnimationEndCallback) {
        // Throws if called while mapBinding is null.
        val map = fragment.mapBinding!!.mapView
        map.onAnimationEndListener = ZoomChangeAction(listener, map, fragment)
    }
}
