/*
 * Turns a flow of stored integer settings into MarkerType values: the upstream is collected
 * through a wrapper that converts each integer and forwards it immediately.
 */
package app.data.repository

import app.data.repository.SettingsRepositoryImpl.SettingsOptions
import app.map.model.MarkerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarkerTypeFlow(
    private val upstream: Flow<Int>
) : Flow<MarkerType> {

    override suspend fun collect(collector: FlowCollector<MarkerType>) {
        upstream.collect(MarkerTypeCollector(collector))
    }

    class MarkerTypeCollector(
        private val downstream: FlowCollector<MarkerType>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // The first option with an equal value is used, and an unknown integer falls back to
            // STANDARD.
            val markerType = SettingsOptions.markerTypes.firstOrNull { it.value == value } ?: MarkerType.STANDARD
            downstream.emit(markerType)
        }
    }
}
