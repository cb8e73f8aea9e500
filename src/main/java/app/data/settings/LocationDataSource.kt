package app.data.settings

import android.location.Location
import kotlinx.coroutines.flow.Flow

/**
 * The device position: PlayServicesLocationDataSource where Play services are, else
 * app.location.LocationManagerSource (LocationProviderFactory picks one).
 */
interface LocationDataSource {
    fun getLastKnownLocation(): Location?

    /** Updates at least [distance] metres and [minTime] ms apart. */
    fun getLocationFlowWithDifferentIntervals(distance: Float, minTime: Long): Flow<Location?>
}
