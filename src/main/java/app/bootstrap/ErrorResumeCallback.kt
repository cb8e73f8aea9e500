/*
 * Adapts a Unit continuation to a RuStoreError callback; each error goes to
 * resumeWithExceptionIfActive, so the suspended call throws it.
 */
package app.bootstrap

import app.coroutines.resumeWithExceptionIfActive
import app.errors.RuStoreError
import kotlinx.coroutines.CancellableContinuation

class ErrorResumeCallback(
    private val cont: CancellableContinuation<Unit>,
) : (RuStoreError) -> Unit {
    override fun invoke(error: RuStoreError) {
        cont.resumeWithExceptionIfActive(error)
    }
}
