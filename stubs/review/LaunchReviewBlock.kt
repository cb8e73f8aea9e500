// Stand-in for the RuStore review SDK's launch step (the SDK and the store are not available): the review
// flow completes at once, as when the user closes the review screen.
package review

import app.review.aidl.ReviewServiceClient
import kotlin.coroutines.Continuation
import ru.rustore.sdk.review.model.ReviewInfo

class LaunchReviewBlock(
    private val manager: ReviewServiceClient,
    private val info: ReviewInfo,
    private val completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
    }
}
