/*
 * Replaces the map's OverlayHelper: the current one is always removed, and a new one is added only
 * when value is true.
 */
package app.map

import app.map.helper.OverlayHelper
import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class MapOverlayUpdater(private val fragment: OsmMapFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // mapBinding must be non-null here; each !! throws otherwise.
        if (fragment.mapBinding!!.mapView.overlays.contains(fragment.overlayHelper)) {
            fragment.mapBinding!!.mapView.overlays.remove(fragment.overlayHelper)
        }
        if (value) {
            val mapView = fragment.mapBinding!!.mapView
            // The new overlay's callback re-applies the bearing through InvalidateMapAction.
            val overlay = OverlayHelper(InvalidateMapAction(fragment))
            fragment.overlayHelper = overlay
            overlay.isEnabled = value
            fragment.mapBinding!!.mapView.overlays.add(overlay)
        }
    }
}
