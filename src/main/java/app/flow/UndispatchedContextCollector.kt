/*
 * Wraps a FlowCollector so each emit calls J_2.D with the fixed context, a value D_2.b derived
 * once from that context, and a lambda forwarding to the wrapped collector.
 */
package app.flow

import b8.J_2
import g8.D_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {

    private val threadContext = D_2.b(context)

    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        J_2.D(context, value, threadContext, emitRef)
    }
}
