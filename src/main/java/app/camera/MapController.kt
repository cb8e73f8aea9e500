package app.camera

import app.map.model.Coordinates
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * The camera of an osmdroid map; the view is fetched from mapViewProvider on every call.
 */
class MapController(private val mapViewProvider: () -> MapView) {

    /** Centres the camera on the position, keeping the zoom. */
    fun moveCamera(position: Coordinates) {
        mapViewProvider().controller.setCenter(GeoPoint(position.latitude, position.longitude))
    }

    /** Fits the camera to the box, keeping padding pixels free at its edges. */
    fun zoomToBounds(south: Double, north: Double, west: Double, east: Double, padding: Int) {
        mapViewProvider().zoomToBoundingBox(BoundingBox(north, east, south, west), true, padding)
    }
}
