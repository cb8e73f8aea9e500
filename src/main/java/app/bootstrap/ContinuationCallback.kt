/*
 * Routes one untyped value into a continuation, picking failure or success by paramType. The casts
 * throw ClassCastException when the value or the continuation does not match the mode.
 * ConnectionFactory uses mode 0 as the legacy connection's error callback.
 */
package app.bootstrap

import app.coroutines.resumeIfActive
import app.coroutines.resumeWithExceptionIfActive
import app.errors.RuStoreError
import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.review.model.ReviewInfo

// paramType 0 resumes the continuation with an error, any other value with a review info
class ContinuationCallback(
    private val continuation: CancellableContinuation<*>,
    private val paramType: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (paramType == 0) {
            continuation.resumeWithExceptionIfActive(value as RuStoreError)
        } else {
            @Suppress("UNCHECKED_CAST")
            resumeIfActive(value as ReviewInfo, continuation as CancellableContinuation<ReviewInfo>)
        }
    }
}
