/*
 * Wraps an integer flow and re-emits each value as the azimuth sensor type whose value field
 * matches it.
 */
package app.data.repository

import app.data.repository.SettingsRepositoryImpl.SettingsOptions
import app.map.model.AzimuthSensorType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AzimuthSensorTypeFlow(
        private val upstream: Flow<Int>
) : Flow<AzimuthSensorType> {
    override suspend fun collect(collector: FlowCollector<AzimuthSensorType>) {
        upstream.collect {
            // An int that matches no entry, such as an unknown stored id, falls back to
            // ROTATION_VECTOR instead of being dropped.
            collector.emit(SettingsOptions.azimuthSensorTypes.find { ml -> ml.value == it } ?: AzimuthSensorType.ROTATION_VECTOR)
        }
    }
}
