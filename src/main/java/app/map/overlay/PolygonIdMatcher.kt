/*
 * Predicate that is true only for a MapMarker overlay whose id equals the wrapped marker's id.
 */
package app.map.overlay

import map.overlay.MapMarker
import map.overlay.Overlay

internal class PolygonIdMatcher(private val marker: MapMarker) : Function1<Overlay, Boolean> {
    override fun invoke(it: Overlay) = it is MapMarker && it.id == marker.id
}
