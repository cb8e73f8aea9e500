package app.data.settings

import domain.GpsState
import kotlinx.coroutines.flow.Flow

/** Whether the GPS provider is switched on, polled. */
interface ServerSettings {
    fun gpsState(): Flow<GpsState>
}
