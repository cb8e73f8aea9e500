/*
 * Adapts a Unit continuation to a no-argument callback; ConnectionFactory passes it as
 * connectedCallback, and invoking it hands Unit to resumeIfActive.
 */
package app.bootstrap

import app.coroutines.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

class ConnectedCallback(
    private val cont: CancellableContinuation<Unit>,
) : () -> Unit {
    override fun invoke() {
        resumeIfActive(Unit, cont)
    }
}
