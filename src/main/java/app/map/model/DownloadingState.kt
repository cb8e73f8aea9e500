/*
 * Download snapshot defaulting to no scheme, canceled, empty path, no update or delete.
 */
package app.map.model

data class DownloadingState(
    val scheme: Scheme? = null,
    val progress: TaskState = TaskState.Canceled,
    val path: String = "",
    val isUpdate: Boolean = false,
    val isDelete: Boolean = false
)
