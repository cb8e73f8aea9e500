/*
 * Predicate that is true only for a MapPolyline overlay whose id equals the wrapped polyline's id.
 */
package app.map.overlay

import map.overlay.MapPolyline
import map.overlay.Overlay

internal class PolylineIdMatcher(private val polyline: MapPolyline) : Function1<Overlay, Boolean> {
    override fun invoke(it: Overlay) = it is MapPolyline && it.id == polyline.id
}
