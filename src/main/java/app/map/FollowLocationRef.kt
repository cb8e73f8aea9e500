/*
 * Turns a boolean into starting or stopping the location overlay's follow mode; nothing happens
 * while the fragment has no overlay.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class FollowLocationRef(private val receiver: OsmMapFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Starts or stops keeping the map on the user's location
        if (value) {
            receiver.locationOverlay?.let { overlay ->
                overlay.isFollowing = true
                if (overlay.isMyLocationEnabled) {
                    // Jumps straight to the last known fix, when there is one, instead of waiting
                    // for the next update.
                    overlay.locationProvider.getLastKnownLocation()?.let { overlay.setLocation(it) }
                }
                overlay.mapView?.postInvalidate()
            }
        } else {
            receiver.locationOverlay?.let { overlay ->
                overlay.controller?.stopAnimation(false)
                overlay.isFollowing = false
            }
        }
    }
}
