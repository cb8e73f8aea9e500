/*
 * Feeds Android location updates into a producer channel. collect first waits for location
 * permission and sends the last known location, if there is one. It then registers a network
 * listener and a GPS listener on the main looper, each only if its provider is enabled at that
 * moment. Finally it suspends until the channel closes and then removes both listeners. A
 * SecurityException during registration is logged, and collection still waits for close, so the
 * channel may carry nothing but the last known location.
 */
package app.location

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.AppLog

internal class LocationFlowCollector(
    private val dataSource: LocationManagerSource,
    private val minTimeMs: Long,
    private val minDistance: Float,
) {

    suspend fun collect(collectorScope: ProducerScope<Location>) {
        val updateListener = ProducerLocationListener(
            locationChannel = collectorScope
        )
        val locationListener = LocationUpdateListener(dataSource, updateListener, collectorScope)
        val mainLooper = Looper.getMainLooper()

        // Nothing is registered until this returns. If the producer is cancelled while waiting,
        // collect ends here with no listeners to remove.
        dataSource.permissionWaiter.await()

        val locationManager = dataSource.locationManager

        // emit the last known position right away, if there is one
        dataSource.lastKnownLocation()?.let { lastKnown ->
            collectorScope.trySend(lastKnown)
        }

        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    minTimeMs,
                    minDistance,
                    updateListener,
                    mainLooper
                )
            }

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    minTimeMs,
                    minDistance,
                    locationListener,
                    Looper.getMainLooper()
                )
            }
        } catch (e: SecurityException) {
            AppLog.instance.error(e)
        }

        // Both listeners are passed to removeUpdates, even one whose provider was disabled and
        // which was therefore never registered.
        collectorScope.awaitClose {
            locationManager.removeUpdates(locationListener)
            locationManager.removeUpdates(updateListener)
        }
    }
}
