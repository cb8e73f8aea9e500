/*
 * Polls the location manager and turns whether the GPS provider is enabled into a flow of GpsState
 * values. A cold timer flow emits a tick at once and then one after every four-second delay.
 * GpsStateFlow maps each tick to a fresh provider check and emits the result. Each collector runs
 * its own timer loop, and repeated equal states are emitted again rather than filtered.
 */
package app.location

import android.location.LocationManager
import domain.GpsState
import app.data.settings.ServerSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

private const val POLL_INTERVAL_MS = 4_000L

class GpsStateDataSourceImpl(
    private val locationManager: LocationManager,
) : ServerSettings {

    inner class GpsStateFlow(
        private val source: Flow<Unit>,
    ) : Flow<GpsState> {

        override suspend fun collect(collector: FlowCollector<GpsState>) {
            source.collect {
                val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val state = when (isGpsEnabled) {
                    true -> GpsState.GPS_ENABLED
                    false -> GpsState.GPS_DISABLED
                }
                collector.emit(state)
            }
        }
    }

    /**
     * Never ends by itself; it stops only when the collecting coroutine is cancelled.
     */
    private val timerFlow = flow {
        while (true) {
            emit(Unit)
            delay(POLL_INTERVAL_MS)
        }
    }

    private val gpsStateFlow = GpsStateFlow(timerFlow)

    override fun gpsState(): Flow<GpsState> = gpsStateFlow
}
