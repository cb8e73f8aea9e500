package app.point

import android.view.MotionEvent
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

/**
 * The overlay MarkerPreviewFragment puts on its OSM mini map: it takes every touch, so the preview
 * stays on the point at its fixed zoom, as the Google preview does with its gestures turned off.
 */
class BaseMapFragment : Overlay() {
    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean = true
}
