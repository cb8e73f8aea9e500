package app.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.data.settings.LocationDataSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The platform LocationManager's GPS provider as a location source, for devices without Play
 * services.
 */
internal class LocationManagerSource(
    private val permissionWaiter: LocationAccessPermissionWaiter,
    private val locationManager: LocationManager,
) : LocationDataSource {

    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(): Location? =
        try {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: SecurityException) {
            null
        }

    @SuppressLint("MissingPermission")
    override fun getLocationFlowWithDifferentIntervals(distance: Float, minTime: Long): Flow<Location?> =
        callbackFlow {
            permissionWaiter.await()
            val listener = LocationListener { trySend(it) }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, distance, listener, Looper.getMainLooper())
            awaitClose { locationManager.removeUpdates(listener) }
        }
}
