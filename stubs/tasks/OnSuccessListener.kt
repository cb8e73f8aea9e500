// Stand-in for the RuStore SDK's task success listener (the SDK is not served).
package tasks

interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
