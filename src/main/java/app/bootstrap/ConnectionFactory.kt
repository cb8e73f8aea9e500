/*
 * Switches between two jobs by type. In type 0, provider must be an AppUpdateProvider and input
 * the Unit continuation of its connect step. The legacy connection it returns uses that
 * continuation for both success and failure, and its package name is the caller's own.
 */
package app.bootstrap

import app.coroutines.resumeWithExceptionIfActive
import app.errors.RuStoreError
import kotlinx.coroutines.CancellableContinuation

// type 0 builds the legacy update connection for a continuation,
// any other type resumes the held continuation with the given error
class ConnectionFactory(
    private val provider: Any,
    private val type: Int,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        if (type == 0) {
            @Suppress("UNCHECKED_CAST")
            val continuation = input as CancellableContinuation<Unit>
            val typedProvider = this@ConnectionFactory.provider as AppUpdateProvider
            val context = typedProvider.context
            return AppUpdateConnectionLegacy(
                context = context,
                packageName = context.packageName,
                connectedCallback = ConnectedCallback(continuation),
                errorCallback = ContinuationCallback(continuation, 0),
            )
        }
        // In this mode provider must be a continuation and input a RuStoreError; any other types
        // throw ClassCastException. Unit is returned only to satisfy the Any result.
        val error = input as RuStoreError
        (provider as CancellableContinuation<*>).resumeWithExceptionIfActive(error)
        return Unit
    }
}
