package app.map.overlay

import map.overlay.MapMarker
import map.elements.Marker
import map.elements.MapElement

/**
 * True only for a Marker element whose id equals the given marker's id.
 */
internal class PolygonIdMatcher(private val marker: MapMarker) : Function1<MapElement, Boolean> {
    override fun invoke(it: MapElement) = it is Marker && it.id == marker.id
}
