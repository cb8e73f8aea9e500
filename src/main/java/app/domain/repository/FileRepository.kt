package app.domain.repository

import app.map.model.DownloadResult
import app.map.model.TrackWithPoints
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * The app's files: point images and shared GPX files (implemented by
 * app.data.repository.FileRepositoryImpl).
 */
interface FileRepository {
    suspend fun deleteSharingFileAt(path: String): DownloadResult
    fun openOutputStream(filePath: String): OutputStream
    fun openInputStream(filePath: String): InputStream
    fun getSharingDir(): File
    suspend fun delete(path: String): Boolean
    suspend fun createSharingFile(trackWithPoints: TrackWithPoints): DownloadResult
    /** Saves the stream as fileName in the sharing directory; Success holds the file's path. */
    suspend fun write(fileName: String, stream: InputStream): DownloadResult
    suspend fun deleteSharingFile(track: TrackWithPoints): DownloadResult
}
