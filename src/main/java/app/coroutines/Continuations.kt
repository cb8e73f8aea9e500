package app.coroutines

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes only while the continuation is active, so one that already completed or was cancelled is left
 * alone.
 */
fun <T> resumeIfActive(value: T, cont: CancellableContinuation<T>) {
    if (cont.isActive) {
        cont.resume(value)
    }
}

fun CancellableContinuation<*>.resumeWithExceptionIfActive(error: Throwable) {
    if (isActive) {
        resumeWithException(error)
    }
}
