/*
 * Turns a flow of stored integer settings into MapType values by collecting the upstream through a
 * wrapper that converts each integer as it arrives.
 */
package app.data.repository

import app.data.repository.SettingsRepositoryImpl.SettingsOptions
import app.map.model.MapType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapTypeFlow(
    private val upstream: Flow<Int>
) : Flow<MapType> {

    override suspend fun collect(collector: FlowCollector<MapType>) {
        upstream.collect(MapTypeCollector(collector))
    }

    class MapTypeCollector(
        private val downstream: FlowCollector<MapType>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // The first matching option wins, and an unmatched integer yields GoogleHybrid instead
            // of an error.
            val mapType = SettingsOptions.mapTypes.firstOrNull { it.value == value } ?: MapType.GoogleHybrid
            downstream.emit(mapType)
        }
    }
}
