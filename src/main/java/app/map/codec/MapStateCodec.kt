package app.map.codec

import android.graphics.Point
import app.map.geometry.MappedRange
import app.map.model.Coordinates
import app.types.AbstractCodec
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * The OSM map's navigator (the camera MapDelegate moves), over osmdroid's MapView. The view is
 * read through mapView at each call, so the codec never holds a view that was destroyed.
 */
class MapStateCodec(private val mapView: () -> MapView) : AbstractCodec() {

    // osmdroid turns the map canvas by the orientation; the camera bearing is the opposite turn.
    override fun getAnimationFraction(): Float = (360f - mapView().mapOrientation) % 360f

    override fun getCurrentRange(): Coordinates =
        mapView().mapCenter.let { Coordinates(it.latitude, it.longitude) }

    override fun getCurrentNumber(): Number = mapView().zoomLevelDouble

    override fun moveCamera(
        position: Coordinates,
        zoom: Number,
        bearing: Float?,
        animated: Boolean,
        updateSaveState: Boolean,
    ) {
        val map = mapView()
        val target = GeoPoint(position.latitude, position.longitude)
        bearing?.let { map.mapOrientation = 360f - it }
        if (animated) {
            map.controller.animateTo(target, zoom.toDouble(), null)
        } else {
            map.controller.setZoom(zoom.toDouble())
            map.controller.setCenter(target)
        }
    }

    override fun drawRectangle(north: Double, south: Double, east: Double, west: Double, zoom: Int) {
        val map = mapView()
        // Before its first layout the map has no size to fit the box into (osmdroid would zoom out fully).
        if (!map.isLayoutOccurred) {
            map.addOnFirstLayoutListener { _, _, _, _, _ -> drawRectangle(north, south, east, west, zoom) }
            return
        }
        val maximumZoom = if (zoom > 0) zoom.toDouble() else map.maxZoomLevel
        map.zoomToBoundingBox(BoundingBox(north, east, south, west), true, 0, maximumZoom, null)
    }

    override fun toScreenPoint(range: Coordinates): MappedRange {
        val pixel = mapView().projection.toPixels(GeoPoint(range.latitude, range.longitude), Point())
        return MappedRange(pixel.x.toFloat(), pixel.y.toFloat())
    }

    // osmdroid draws its overlays itself; the map only needs a redraw to show them.
    override fun prepareMapArtifacts() {
        mapView().invalidate()
    }

    override fun onOverlayClicked() {
        mapView().invalidate()
    }
}
