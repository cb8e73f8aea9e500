package app.map2

import app.gpx.ColorOption
import app.map.model.Coordinates
import app.map.model.TrackWithPoints
import app.support.utils.CompatUtils
import map.layers.MapLayers
import map.overlay.MapCircle
import map.overlay.MapMarker
import map.overlay.MapPolyline
import map.overlay.Overlay

object TrackOverlays {
/** Draws a track: its line, a start marker and, unless it is live, an end marker. */
fun addTrackOverlays(layers: MapLayers, trackWithPoints: TrackWithPoints) = with(layers) {
    val track = trackWithPoints.track
    val list = trackWithPoints.points
    // With fewer than two points nothing is drawn, so pts.first() and pts.last() below always find
    // an element.
    if (list.size < 2) return@with
    val pts = list.map { Coordinates(latitude = it.latitude, longitude = it.longitude) }
    val key = "path_track_line|${track.id}"
    // Both the line and the end marker carry the whole TrackWithPoints as their tag, and all three
    // take the track's colour option.
    val polyline = MapPolyline(id = key, points = pts, width = CompatUtils.dpToPx(4), color = ColorOption.find(track.color).colorRes, zIndex = Float.MAX_VALUE, tag = trackWithPoints)
    val idstart = "start_track_marker|${track.id}"
    val firstPoint = pts.first()
    val startMarker = MapMarker(id = idstart, position = firstPoint, icon = 2131231063, colorName = ColorOption.find(track.color), zIndex = Float.MAX_VALUE)
    val idend = "end_track_marker|${track.id}"
    val f = pts.last()
    val endMarker = MapMarker(id = idend, position = f, icon = 2131231060, colorName = ColorOption.find(track.color), zIndex = Float.MAX_VALUE, tag = trackWithPoints)
    // a live track gets no end marker
    if (track.isLive) {
        updateOverlays(listOf<Overlay>(polyline, startMarker))
    } else {
        updateOverlays(listOf<Overlay>(polyline, startMarker, endMarker))
    }
}
}

// moves the existing circle with this id, or adds a new one if there is none
fun MapLayers.showCircle(id: String, radius: Double, center: Coordinates) {
    // The lambda edits centre and radius on the circle found under this id. A false result means
    // no circle was updated, and only then is a new one built.
    if (!updateOverlay(id) { circle: MapCircle ->
        circle.center = center
        circle.radius = radius
        circle
    }) {
        // A new circle has a 1 dp width and zIndex 10001, which puts it above the measure line.
        val circle2 = MapCircle(id, center, true, CompatUtils.dpToPx(1), radius, 10001.0f, 2131099704)
        val ol = listOf(circle2)
        updateOverlays(ol)
    }
}

fun MapLayers.showMeasureLine(points: List<Coordinates>) {
    val str = "measure_line"
    val width = CompatUtils.dpToPx(4)
    val polyline = MapPolyline(id = str, points = points, width = width, color = 2131100270, zIndex = 9999.0f, isSolid = true)
    val overlays = listOf(polyline)
    updateOverlays(overlays)
}
