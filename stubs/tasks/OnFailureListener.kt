// Stand-in for the RuStore SDK's task failure listener (the SDK is not served).
package tasks

interface OnFailureListener {
    fun onFailure(throwable: Throwable)
}
