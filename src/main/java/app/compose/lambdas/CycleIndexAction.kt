/*
 * Advances the shared index by one and wraps it. For example, index 2 of 3 items becomes (2 + 1) %
 * 3 = 0.
 */
package app.compose.lambdas

import androidx.compose.runtime.MutableIntState

class CycleIndexAction(
    private val state: MutableIntState,
    private val items: Array<Any?>
) : () -> Unit {
    override fun invoke() {
        state.intValue = (state.intValue + 1) % items.size
    }
}
