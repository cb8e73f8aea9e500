package app.location

import android.location.Location
import android.location.LocationListener
import kotlinx.coroutines.channels.SendChannel

/** Hands each network-provider fix to the collecting flow. */
internal class ProducerLocationListener(
    private val locationChannel: SendChannel<Location>,
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        locationChannel.trySend(location)
    }
}

/**
 * Hands each GPS fix to the collecting flow; once GPS delivers, the coarser network listener is
 * no longer needed and is removed.
 */
internal class LocationUpdateListener(
    private val dataSource: LocationManagerSource,
    private val networkListener: LocationListener,
    private val locationChannel: SendChannel<Location>,
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        dataSource.locationManager.removeUpdates(networkListener)
        locationChannel.trySend(location)
    }
}
