/*
 * Passes a received RuStoreError to a suspended continuation as an exception, and only if that
 * continuation is still active. Both branches do the same thing; kind only selects which branch
 * runs.
 */
package app.bootstrap

import app.coroutines.resumeWithExceptionIfActive
import app.errors.RuStoreError
import kotlinx.coroutines.CancellableContinuation

class ErrorHandlerLambda(
    private val continuation: CancellableContinuation<*>,
    private val kind: Int
) : (RuStoreError) -> Unit {

    override fun invoke(updError: RuStoreError) {
        when (kind) {
            0 -> {
                val updError = updError
                Unit.also { _ ->
                    continuation.resumeWithExceptionIfActive(updError)
                }
            }
            else -> {
                val paymentError = updError
                Unit.also { _ ->
                    continuation.resumeWithExceptionIfActive(paymentError)
                }
            }
        }
    }
}
