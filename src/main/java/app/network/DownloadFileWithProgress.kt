package app.network

import app.map.model.DownloadResult
import app.map.model.TaskState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import okio.BufferedSink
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
    var sink: BufferedSink? = null
    var emitting = false
    try {
        try {
            val fileSize = body.contentLength()
            val source = body.source()
            sink = file.sink().buffer()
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
                val progress = if (fileSize > 0) (100 * totalBytesRead / fileSize).toInt() else 0
                emitting = true
                emit(TaskState.Loading(progress))
                emitting = false
            }

            sink.writeAll(source)
            sink.close()
            source.close()

            // When contentLength is known, the bytes read must equal it. Otherwise the result is
            // Failure and the file is deleted.
            when {
                fileSize < 0 -> Unit

                fileSize < totalBytesRead -> {
                    throw Exception("Избыток байтов.")
                }

                fileSize > totalBytesRead -> {
                    throw Exception("Потеря байтов.")
                }
                //totalBytesRead ==fileSize-успех
            }
            deleteFile = false
            emitting = true
            emit(TaskState.Completed(DownloadResult.Success(file.path)))
        } catch (e: Exception) {
            if (emitting) throw e
            emit(TaskState.Completed(DownloadResult.Failure(e)))
        }
    } finally {
        runCatching { sink?.close() }
        body.close()
        if (deleteFile) file.delete()
    }

}
