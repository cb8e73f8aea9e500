package googlemaps

import app.map.geometry.MappedRange
import app.map.model.Coordinates
import app.types.AbstractCodec
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * The Google map's camera as the map navigator MapDelegate drives.
 */
class GoogleMapFragmentAdapter(private val map: GoogleMap) : AbstractCodec() {

    override fun getAnimationFraction(): Float = map.cameraPosition.bearing

    override fun getCurrentRange(): Coordinates =
        map.cameraPosition.target.let { Coordinates(it.latitude, it.longitude) }

    override fun getCurrentNumber(): Number = map.cameraPosition.zoom

    override fun moveCamera(
        position: Coordinates,
        zoom: Number,
        bearing: Float?,
        animated: Boolean,
        updateSaveState: Boolean
    ) {
        val current = map.cameraPosition
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder(current)
                .target(LatLng(position.latitude, position.longitude))
                .zoom(zoom.toFloat())
                .bearing(bearing ?: current.bearing)
                .build()
        )
        if (animated) map.animateCamera(update) else map.moveCamera(update)
    }

    /** Shows the area between the four bounds; a zoom above 0 is kept as the upper limit. */
    override fun drawRectangle(north: Double, south: Double, east: Double, west: Double, zoom: Int) {
        val bounds = LatLngBounds(LatLng(south, west), LatLng(north, east))
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 72))
        if (zoom > 0 && map.cameraPosition.zoom > zoom) map.moveCamera(CameraUpdateFactory.zoomTo(zoom.toFloat()))
    }

    override fun toScreenPoint(range: Coordinates): MappedRange {
        val point = map.projection.toScreenLocation(LatLng(range.latitude, range.longitude))
        return MappedRange(point.x.toFloat(), point.y.toFloat())
    }

    override fun prepareMapArtifacts() {
        // The marker toolbar would cover the overlay's buttons.
        map.uiSettings.isMapToolbarEnabled = false
    }

    // The Google map redraws its markers itself, so a click on the controls layer needs nothing.
    override fun onOverlayClicked() = Unit
}
