package app.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import app.data.settings.LocationDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Location through LocationManager (GPS and network providers), used where Play services are
 * absent; LocationFlowCollector names it AndroidLocationDataSource.
 */
class LocationManagerSource(
    val permissionWaiter: LocationAccessPermissionWaiter,
    val locationManager: LocationManager,
) : LocationDataSource {

    /** The GPS provider's last fix, else the network provider's. */
    @SuppressLint("MissingPermission")
    fun lastKnownLocation(): Location? = try {
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    } catch (e: SecurityException) {
        null
    }

    override fun getLastKnownLocation(): Location? = lastKnownLocation()

    override fun getLocationFlowWithDifferentIntervals(distance: Float, minTime: Long): Flow<Location?> =
        callbackFlow<Location?> {
            LocationFlowCollector(this@LocationManagerSource, minTime, distance).collect(this)
        }
}
