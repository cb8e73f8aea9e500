/*
 * Reports the zoom limits and the current zoom to a callback, then refreshes the map controller's
 * follow mode.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.OsmMapFragment
import ru.obtavia.app.ui.fragments.map.impl.OsmDroidMapView

class ZoomChangeAction(private val action: (Boolean, Boolean, Double) -> Unit, private val display: OsmDroidMapView, private val binding: OsmMapFragment) : () -> Unit {
    override fun invoke() {
        // At max zoom 18 and zoom 18 the first flag is false; a null mapBinding makes !! throw.
        action(
            (display.zoomLevelDouble < display.maxZoomLevel),
            (display.zoomLevelDouble > display.minZoomLevel),
            binding.mapBinding!!.mapView.zoomLevelDouble
        )
        binding.mapController?.updateFollowMode(binding.mapBinding!!.mapView.zoomLevelDouble)
    }
}
