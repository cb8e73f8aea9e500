package app.network

import app.map.model.DownloadResult
import app.map.model.TaskState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import java.io.File

/**
 * Emits Loading(0), then Loading per chunk, then one Completed with Success or Failure. Exceptions
 * are emitted, not thrown.
 */
fun downloadFileWithProgress(body: ResponseBody, file: File): Flow<TaskState> = flow {
    emit(TaskState.Loading(0))
    // The partially written file is removed unless the download completed.
    var deleteFile = true
    try {
        try {
            val fileSize = body.contentLength()
            val source = body.source()
            val sink = file.sink().buffer()
            var totalBytesRead = 0L
            val bufferSize = 16 * 1024L  // 16KB buffer size

            // Буфер для чтения данных

            var bytesRead: Long
            // Each read moves up to 16 KB into the sink's buffer. emitCompleteSegments writes full
            // segments to the file, so memory stays bounded.
            while (source.read(sink.buffer, bufferSize).also { bytesRead = it } != -1L) {
                // Записываем данные в файл
                totalBytesRead += bytesRead

                sink.emitCompleteSegments()

                // Прогресс
                val progress = (100 * totalBytesRead / fileSize).toInt()
                emit(TaskState.Loading(progress))
            }

            sink.writeAll(source)
            sink.close()
            source.close()

            // The bytes read must equal contentLength. Otherwise the result is Failure and the
            // file is deleted.
            when {
                fileSize < totalBytesRead -> {
                    throw Exception("Избыток байтов.")
                }

                fileSize > totalBytesRead -> {
                    throw Exception("Потеря байтов.")
                }
                //totalBytesRead ==fileSize-успех
            }
            deleteFile = false
            emit(TaskState.Completed(DownloadResult.Success(file.path)))
        } catch (e: Exception) {
            emit(TaskState.Completed(DownloadResult.Failure(e)))
        }
    } finally {
        if (deleteFile) file.delete()
    }

}
