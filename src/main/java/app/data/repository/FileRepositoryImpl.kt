/*
 * Manages GPX sharing files on disk. createSharingFile writes a track into the cache directory
 * through GpxFileProcessor, write copies an incoming stream into the sharing directory, and the
 * delete methods remove files. An IOException is recorded to Crashlytics and returned as
 * DownloadResult.Failure rather than thrown, while other exceptions propagate. Creation, copying
 * and deletion run on Dispatchers.IO, but the open-stream methods open files on the caller's
 * thread.
 */
package app.data.repository

import android.content.Context
import android.net.Uri
import app.data.gpx.GpxFileProcessor
import app.domain.repository.FileRepository
import app.map.model.DownloadResult
import app.map.model.TrackWithPoints
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileRepositoryImpl(private val context:Context, private val uploader: GpxFileProcessor) : FileRepository {

    /**
     * Falls back to internal filesDir when getExternalFilesDir returns null, such as when external
     * storage is unavailable.
     */
    private val sharingDir = context.getExternalFilesDir(null) ?: context.filesDir

    override suspend fun deleteSharingFileAt(path: String): DownloadResult {
        return try {
            // A missing file counts as deleted; only a file that still exists after a failed
            // delete becomes a Failure.
            if (!delete(path) && File(path).exists()) throw IOException("Could not delete $path")
            DownloadResult.Success(path)
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            DownloadResult.Failure(e)
        }
    }

    override fun openOutputStream(filePath: String): FileOutputStream = FileOutputStream(filePath)

    override fun openInputStream(filePath: String): FileInputStream = FileInputStream(filePath)

    override fun getSharingDir(): File = sharingDir

    override suspend fun delete(path: String): Boolean = withContext(Dispatchers.IO) { File(path).delete() }


    override suspend fun createSharingFile(
        trackWithPoints: TrackWithPoints,
    ): DownloadResult = withContext(Dispatchers.IO) {
        try {
            // Uses cacheDir rather than sharingDir; deleteSharingFile builds the same name, so
            // both target one file.
            val gpxFile = File(context.cacheDir, trackWithPoints.buildGpxFileName())
            // Removes any earlier copy so the track is written into a fresh file.
            if (gpxFile.isFile) delete(gpxFile.path)
            uploader.writeTrack(
                Uri.fromFile(gpxFile),
                trackWithPoints.track,
                trackWithPoints.points.asFlow()
            )
            DownloadResult.Success(gpxFile.path)
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            DownloadResult.Failure(e)
        }
    }

    override suspend fun write(
        fileName: String,
        stream: InputStream,
    ): DownloadResult = withContext(Dispatchers.IO) {
        try {
            val file = File(sharingDir, fileName)
            // use closes the output file even on failure; the input stream is left open for the
            // caller.
            FileOutputStream(file).use {
                stream.copyTo(it, DEFAULT_BUFFER_SIZE)
            }
            DownloadResult.Success(file.path)
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            DownloadResult.Failure(e)
        }
    }

    override suspend fun deleteSharingFile(track: TrackWithPoints): DownloadResult {
        return try {
            val file = File(context.cacheDir, track.buildGpxFileName())
            if (!delete(file.path) && file.exists()) throw IOException("Could not delete ${file.path}")
            DownloadResult.Success(file.path)
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            DownloadResult.Failure(e)
        }
    }
}
