package app.camera

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * The Google map's camera as the track's mini map moves it.
 */
class MarkerController(private val map: GoogleMap) {

    /** Frames the box from (minLat, minLon) to (maxLat, maxLon), keeping padding pixels free on each side. */
    fun moveCamera(minLat: Double, minLon: Double, maxLat: Double, maxLon: Double, padding: Int) {
        val bounds = LatLngBounds(LatLng(minLat, minLon), LatLng(maxLat, maxLon))
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }
}
