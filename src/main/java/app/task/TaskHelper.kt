/*
 * Runs a suspend block on the default dispatcher in its own scope and reports the outcome through
 * a TaskCompletionSource wrapped in a TaskSource. The TaskSource's completion callback cancels
 * that scope.
 */
package app.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tasks.TaskCompletionSource

object TaskHelper {
    fun <T> create(modifierLocalConsumer: suspend () -> T): TaskSource<T> {
        val host = TaskCompletionSource<T>()
        val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        val source = TaskSource<T>(host) {
            scope.cancel(null)
        }
        scope.launch {
            // Any throwable, cancellation included, becomes a failure result that is passed to
            // setException.
            val result = try {
                Result.success(modifierLocalConsumer())
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (result.isSuccess) {
                // The TaskSource constructor sets onSuccess; if it is unset, the value is dropped.
                host.onSuccess?.invoke(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                host.setException(it)
            }
        }
        return source
    }
}
