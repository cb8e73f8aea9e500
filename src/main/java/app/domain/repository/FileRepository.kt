package app.domain.repository

import app.map.model.DownloadResult
import app.map.model.TrackWithPoints
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Files on the device: downloaded schemes and the shared GPX (implemented by
 * app.data.repository.FileRepositoryImpl). Callers also name it domain.FileRepository,
 * app.repository.FileRepository and Fa.FileRepository.
 */
interface FileRepository {
    suspend fun deleteSharingFileAt(path: String): DownloadResult
    fun openOutputStream(filePath: String): FileOutputStream
    fun openInputStream(filePath: String): FileInputStream
    fun getSharingDir(): File
    suspend fun delete(path: String): Boolean
    suspend fun createSharingFile(trackWithPoints: TrackWithPoints): DownloadResult
    suspend fun write(fileName: String, stream: InputStream): DownloadResult
    suspend fun deleteSharingFile(track: TrackWithPoints): DownloadResult
}
