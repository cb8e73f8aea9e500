// Stand-in for the RuStore review SDK's request step (the SDK and the store are not available): the request
// always succeeds with a review info, so the review flow goes on to its launch step.
package review

import app.review.aidl.ReviewServiceClient
import kotlin.coroutines.Continuation
import ru.rustore.sdk.review.model.ReviewInfo

class RequestReviewBlock(
    private val manager: ReviewServiceClient,
    private val completion: Continuation<*>?,
) : suspend () -> ReviewInfo {
    override suspend fun invoke(): ReviewInfo = ReviewInfo()
}
