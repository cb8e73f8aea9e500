/*
 * Turns a flow of stored integer settings into CircleRulerType values: collecting it collects the
 * upstream through a wrapper that converts each integer and emits it downstream at once.
 */
package app.data.repository

import app.data.repository.SettingsRepositoryImpl.SettingsOptions
import app.map.model.CircleRulerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CircleRulerTypeFlow(private val upstream: Flow<Int>) : Flow<CircleRulerType> {

    override suspend fun collect(collector: FlowCollector<CircleRulerType>) {
        upstream.collect(CircleRulerTypeCollector(collector))
    }

    class CircleRulerTypeCollector(
        private val downstream: FlowCollector<CircleRulerType>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // The first option whose value matches wins, and an unknown integer falls back to
            // NONE_CIRCLE_RULER instead of failing.
            val circleRuler = SettingsOptions.circleRulerTypes.firstOrNull { it.value == value } ?: CircleRulerType.NONE_CIRCLE_RULER
            downstream.emit(circleRuler)
        }
    }
}
