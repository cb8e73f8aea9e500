package app.bootstrap

import D9.resumeIfActiveWithError
import Pa.RuStoreError
import b8.h_2

class ErrorHandlerLambda(
    private val continuation: h_2,
    private val kind: Int
) : (RuStoreError) -> Unit {

    override fun invoke(updError: RuStoreError) {
        // Both kinds pass the error to the same continuation in the same way. kind does not change
        // the outcome.
        when (kind) {
            0 -> {
                val updError = updError
                Unit.also { _ ->
                    resumeIfActiveWithError(continuation, updError)
                }
            }
            else -> {
                val paymentError = updError
                Unit.also { _ ->
                    resumeIfActiveWithError(continuation, paymentError)
                }
            }
        }
    }
}
