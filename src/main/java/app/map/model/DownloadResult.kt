/*
 * Download outcome: a file path on success, the exception on failure.
 */
package app.map.model

sealed class DownloadResult {
    class Success(val path: String) : DownloadResult()
    class Failure(val exception: Exception) : DownloadResult()
}
