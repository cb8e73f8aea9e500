/*
 * Runs a callback, then updates follow mode for the current map zoom.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class ZoomRefreshAction(private val action: () -> Unit, private val binding: OsmMapFragment) : () -> Unit {
    override fun invoke() {
        action()
        // Skipped when mapController is null; a null mapBinding throws.
        binding.mapController?.updateFollowMode(binding.mapBinding!!.mapView.zoomLevelDouble)
    }
}
