/*
 * Callback given to OverlayHelper that re-applies the map bearing.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class InvalidateMapAction(private val fragment: OsmMapFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing while mapController is null.
        fragment.mapController?.updateBearing()
    }
}
