/*
 * Predicate that is true only for an overlay that is a MapCircle with the same id as the wrapped
 * circle.
 */
package app.map.overlay

import map.overlay.MapCircle
import map.overlay.Overlay

internal class MarkerIdMatcher(private val circle: MapCircle) : Function1<Overlay, Boolean> {
    override fun invoke(it: Overlay): Boolean = it is MapCircle && it.id == circle.id
}
