package app.map.overlay

import map.elements.Polyline

/**
 * No-op polyline callback that ignores the polyline it receives.
 */
internal object RouteOverlayCallback : Function1<Polyline, Unit> {
    override fun invoke(it: Polyline) = Unit
}
