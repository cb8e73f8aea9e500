// Stand-in for the RuStore SDK's task completion source (obfuscated as K_2 in app.task): app.task.TaskSource
// sets the two callbacks, app.task.TaskHelper hands the block's value or error to them.
package tasks

class TaskCompletionSource<T> {
    var onSuccess: ((T) -> Unit)? = null
    var onFailure: ((Throwable) -> Unit)? = null

    fun setException(error: Throwable) {
        onFailure?.invoke(error)
    }
}
