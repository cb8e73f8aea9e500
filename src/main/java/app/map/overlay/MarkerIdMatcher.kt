package app.map.overlay

import map.overlay.MapCircle
import map.elements.Circle
import map.elements.MapElement

/**
 * True only for a Circle element whose id equals the given circle's id.
 */
internal class MarkerIdMatcher(private val circle: MapCircle) : Function1<MapElement, Boolean> {
    override fun invoke(it: MapElement): Boolean = it is Circle && it.id == circle.id
}
