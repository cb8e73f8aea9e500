/*
 * Observes the point form state: each non-null marker recenters the Google map on its position and
 * hands the fragment's overlay a list holding only that marker.
 */
package app.point

import map.overlay.MapMarker
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

class CameraMoveAction(
    private val map: GoogleMap,
    private val fragment: PointMapFragment
) : (MapMarker?) -> Unit {

    override fun invoke(marker: MapMarker?) {
        marker ?: return

        val position = marker.position

        val latLng = LatLng(position.latitude, position.longitude)
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng))

        // markerOverlay is null after onDestroyView, so the redraw is then skipped.
        fragment.markerOverlay?.updateOverlays(listOf(marker))
    }
}
