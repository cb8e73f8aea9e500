/*
 * Supplies device locations from the fused location client through the LocationDataSource
 * interface, waiting on the permission waiter before touching the client. The one-shot getter
 * wraps the last known location in a callback flow, shares it eagerly with a replay of one and
 * reads that replay cache. The stream method emits the last known location, then high-accuracy
 * updates built from the requested interval and distance, and unregisters its callback when
 * collection stops.
 */
package app.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import logging.AppLog
import app.data.settings.LocationDataSource

class PlayServicesLocationDataSource(
    private val permissionWaiter: LocationAccessPermissionWaiter,
    private val client: FusedLocationProviderClient,
) : LocationDataSource {

    // Reads only what the shared flow has cached at call time; it does not wait for a fix.
    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(): Location? =
        callbackFlow<Location?> {

            try {
                // If the wait or the client call throws, the catch emits null instead of a
                // location.
                permissionWaiter.await()
                client.lastLocation.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        trySend(location)
                    }
                }
            } catch (e: Exception) {
                trySend(null)
                AppLog.e(e)
            }
            // Keeps the producer open so the success listener can still deliver after the block
            // returns.
            awaitClose()
        }.shareIn(CoroutineScope(Dispatchers.Main), SharingStarted.Eagerly, 1).replayCache.firstOrNull()

    override fun getLocationFlowWithDifferentIntervals(
        distance: Float,
        minTime: Long
    ): Flow<Location?> =
        callbackFlow<Location?> {
            permissionWaiter.await()

            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, minTime).run {
                // Only an interval of exactly 1000 ms drops the minimum interval to 0, allowing
                // faster updates; 5000 keeps the builder default.
                if (minTime == 1000L) {
                    setMinUpdateIntervalMillis(0L)
                }
                // Updates are skipped until the device moves at least this many meters.
                setMinUpdateDistanceMeters(distance)
                build()
            }

            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Only the newest location of a batch is forwarded.
                    locationResult.lastLocation?.let { location ->
                        trySend(location)
                    }
                }
            }

            try {
                // Seeds the stream with the last known location, if any, alongside the live
                // updates.
                client.lastLocation.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        trySend(location)
                    }
                }
                client.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
            } catch (unlikely: SecurityException) {
                // Only a SecurityException is caught; the flow stays open without updates.
                AppLog.e(unlikely)
            }

            awaitClose {
                // Unregisters the callback when the collector cancels.
                client.removeLocationUpdates(locationCallback)
            }
        }
}
