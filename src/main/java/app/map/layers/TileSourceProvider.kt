package app.map.layers

import app.clicks.MapTapEvents
import app.map.model.Coordinates
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint

/**
 * The OSM map's taps (osmdroid MapEventsOverlay hands them here): a short tap, and a long press at
 * a position, for MapDelegate. A tap with no listener set is left to the other overlays.
 */
class TileSourceProvider : MapEventsReceiver, MapTapEvents {
    private var onTap: (() -> Unit)? = null
    private var onLongTap: ((Coordinates) -> Unit)? = null

    override fun setOnTapListener(listener: () -> Unit) {
        onTap = listener
    }

    override fun setOnLongTapListener(listener: (Coordinates) -> Unit) {
        onLongTap = listener
    }

    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
        val listener = onTap ?: return false
        listener()
        return true
    }

    override fun longPressHelper(p: GeoPoint?): Boolean {
        val listener = onLongTap ?: return false
        if (p == null) return false
        listener(Coordinates(p.latitude, p.longitude))
        return true
    }
}
