package app.map.track

import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint

/**
 * Receives the taps on the track's mini map (TrackMapFragment adds it in a MapEventsOverlay). The
 * mini map only shows the track, so a tap or a long press does nothing and is passed on.
 */
class OverlayDelegate : MapEventsReceiver {
    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean = false

    override fun longPressHelper(p: GeoPoint?): Boolean = false
}
