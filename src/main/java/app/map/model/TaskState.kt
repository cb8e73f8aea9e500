/*
 * Download task states: needs update, started, loading with percent, completed with result,
 * canceled, finished.
 */
package app.map.model

sealed class TaskState {
    data object NeedUpdate : TaskState()
    data object Started : TaskState()
    data class Loading(val percent: Int) : TaskState()
    data class Completed(val result: DownloadResult) : TaskState()
    data object Canceled : TaskState()
    data object Finished : TaskState()
}
