package app.map.overlay

import map.overlay.MapPolyline
import map.elements.MapElement
import map.elements.Polyline

/**
 * True only for a Polyline element whose id equals the given polyline's id.
 */
internal class PolylineIdMatcher(private val polyline: MapPolyline) : Function1<MapElement, Boolean> {
    override fun invoke(it: MapElement) = it is Polyline && it.id == polyline.id
}
