package app.data.settings

import android.location.Location
import kotlinx.coroutines.flow.Flow

/**
 * The device position (also named UserSettings by its callers): through Play services' fused
 * provider or through LocationManager.
 */
interface LocationDataSource {
    fun getLastKnownLocation(): Location?
    fun getLocationFlowWithDifferentIntervals(distance: Float, minTime: Long): Flow<Location?>
}
