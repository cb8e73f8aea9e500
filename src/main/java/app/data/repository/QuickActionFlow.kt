/*
 * Turns a flow of stored integer settings into QuickAction values by collecting the upstream
 * through a wrapper that maps each integer and forwards the result.
 */
package app.data.repository

import app.data.repository.SettingsRepositoryImpl.SettingsOptions
import app.map.model.QuickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QuickActionFlow(private val upstream: Flow<Int>) : Flow<QuickAction> {

    override suspend fun collect(collector: FlowCollector<QuickAction>) {
        upstream.collect(QuickActionCollector(collector))
    }

    class QuickActionCollector(
        private val downstream: FlowCollector<QuickAction>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // The first option with an equal value is chosen, and an unmatched integer defaults to
            // GOTO_STORE.
            val quickAction = SettingsOptions.quickActions.firstOrNull { it.value == value } ?: QuickAction.GOTO_STORE
            downstream.emit(quickAction)
        }
    }
}
