/*
 * Delays an exception by suspending the caller and resuming it with that exception from a task
 * posted to Dispatchers.Default.
 */
package app.net.retrofit

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Always suspends, then rethrows the exception from a dispatcher thread.
internal suspend fun suspendAndThrow(e: Exception): Nothing {
  suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
    Dispatchers.Default.dispatch(continuation.context, Runnable {
      continuation.intercepted().resumeWithException(e)
    })
    // Returning this marker keeps the caller suspended until the posted Runnable resumes it.
    COROUTINE_SUSPENDED
  }
}
