/*
 * Callback taking an osmdroid Polyline that does nothing with it and returns Unit.
 */
package app.map.overlay

import org.osmdroid.views.overlay.Polyline

internal object RouteOverlayCallback : Function1<Polyline, Unit> {
    override fun invoke(it: Polyline) = Unit
}
