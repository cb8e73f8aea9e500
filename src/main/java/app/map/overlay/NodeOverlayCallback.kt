/*
 * Callback taking an osmdroid Marker that ignores it and returns Unit.
 */
package app.map.overlay

import org.osmdroid.views.overlay.Marker

internal object NodeOverlayCallback : Function1<Marker, Unit> {
    override fun invoke(it: Marker) = Unit
}
