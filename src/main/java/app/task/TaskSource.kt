/*
 * Holds a task's latest result and fans it out to listeners. The constructor installs success and
 * failure hooks on the completion source, and each hook stores the result and dispatches it to
 * every registered listener under the instance lock. addListeners delivers a result that is
 * already present right away and also registers the listener, so later completions reach it too.
 * Callbacks run on the listener's executor or, when none is given, are posted to the main-thread
 * handler.
 */
package app.task

import android.os.Handler
import java.util.concurrent.Executor
import tasks.OnFailureListener
import tasks.OnSuccessListener
import tasks.TaskCompletionSource

class TaskSource<T>(
    completionSource: TaskCompletionSource<T>,
    private val onComplete: () -> Unit
) {
    /**
     * Listeners added through addListeners never get an executor, so their callbacks always go to
     * the main handler.
     */
    class Listener<T>(
        val success: OnSuccessListener<T>? = null,
        val failure: OnFailureListener? = null,
        val executor: Executor? = null
    )

    /**
     * Volatile so reads outside the lock see the latest value; writes happen only inside the
     * completion hooks, under the lock.
     */
    @Volatile
    private var result: Result<T>? = null
    private val listeners = ArrayList<Listener<T>>()

    init {
        // Holds the same lock as addListeners, so a listener added concurrently either sees the
        // stored result or is notified here.
        completionSource.onSuccess = { result: T ->
            synchronized(this) {
                this.result = Result.success(result)
                for (listener in listeners) {
                    val success = listener.success
                    if (success != null) {
                        dispatch(listener.executor) { success.onSuccess(result) }
                    }
                }
            }
        }

        completionSource.onFailure = { error: Throwable ->
            synchronized(
                this
            ) {
                this.result = Result.failure(error)
                for (listener in listeners) {
                    val failure = listener.failure
                    if (failure != null) {
                        dispatch(listener.executor) { failure.onFailure(error) }
                    }
                }
            }
        }
    }

    // Delivers an already available result right away, then keeps the listener for later results
    @Synchronized
    fun addListeners(
        failure: OnFailureListener?, success: OnSuccessListener<T>?) {
        val result = this.result
        val cause = result?.exceptionOrNull()

        val value = result?.getOrNull()
        // A success whose value is null is not replayed, because getOrNull cannot tell it apart
        // from having no result.
        if (value != null && success != null) {
            dispatch(null) { success.onSuccess(value) }
        }
        if (cause != null && failure != null) {
            dispatch(null) { failure.onFailure(cause) }
        }
        // The listener is kept even after a replay, so a later completion of the same source
        // notifies it again.
        listeners.add(
            Listener(
                success,
                failure
            )
        )
    }

    companion object {
        private fun dispatch(
            executor: Executor? = null,
            callback: () -> Unit
        ) {
            // With no executor, the callback is posted to the main looper, so it runs after the
            // locked section that dispatched it has returned.
            if (executor != null) {
                executor.execute(callback)
            } else {
                val handler: Handler = TaskExecutors.MAIN_HANDLER
                handler.post(callback)
            }
        }
    }
}
