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

fun MapLayers.showTrack(trackWithPoints: TrackWithPoints) {
    val track = trackWithPoints.track
    val list = trackWithPoints.points
    if (list.size < 2) return
    val pts = list.map { Coordinates(latitude = it.latitude, longitude = it.longitude) }
    val key = "path_track_line|${track.id}"
    val polyline = MapPolyline(id = key, points = pts, width = CompatUtils.dpToPx(4), colorResId = ColorOption.byName(track.color).colorResId, zIndex = Float.MAX_VALUE, tag = trackWithPoints)
    val idstart = "start_track_marker|${track.id}"
    val firstPoint = pts.first()
    val startMarker = MapMarker(id = idstart, position = firstPoint, icon = 2131231063, color = ColorOption.byName(track.color), zIndex = Float.MAX_VALUE)
    val idend = "end_track_marker|${track.id}"
    val f = pts.last()
    val endMarker = MapMarker(id = idend, position = f, icon = 2131231060, color = ColorOption.byName(track.color), zIndex = Float.MAX_VALUE, tag = trackWithPoints)
    // a live track gets no end marker
    if (track.isLive) {
        addOverlays(listOf<Overlay>(polyline, startMarker))
    } else {
        addOverlays(listOf<Overlay>(polyline, startMarker, endMarker))
    }
}

// moves the existing circle with this id, or adds a new one if there is none
fun MapLayers.showCircle(id: String, radius: Double, center: Coordinates) {
    if (!updateOverlay(id) { circle: MapCircle ->
        circle.center = center
        circle.radius = radius
        circle
    }) {
        val circle2 = MapCircle(id, center, true, CompatUtils.dpToPx(1), radius, 10001.0f, 2131099704)
        val ol = listOf(circle2)
        addOverlays(ol)
    }
}

fun MapLayers.showMeasureLine(points: List<Coordinates>) {
    val str = "measure_line"
    val width = CompatUtils.dpToPx(4)
    val polyline = MapPolyline(id = str, points = points, width = width, colorResId = 2131100270, zIndex = 9999.0f, dashed = false)
    val overlays = listOf(polyline)
    addOverlays(overlays)
}
