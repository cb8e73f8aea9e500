package handlers

import android.database.Cursor
import android.os.Bundle
import android.util.Log
import app.support.utils.CrashReport
import continuations.TaskContinuation
import eventdrops.MessageCodes
import crashlog.Logger
import observers.ValueSource
import com.google.android.gms.tasks.Task
import java.io.IOException

/**
 * Moved out of ActionCallback: the branches R8 merged in from Firebase (Messaging's token read,
 * Crashlytics' report enqueue) and datatransport's cursor writer. They are library internals that
 * don't compile against the public API, and no app call site uses them. Not compiled; kept
 * unchanged. kind only affects then(): 1 checks a crash report, any other value reads a token.
 */
class ActionCallbackInternals(
    val target: Any,
    val kind: Int
) : CursorWriter.Callback, ValueSource.ValueListener, TaskContinuation {

    override fun apply(value: Any?): Any? {
        val tw = target as CursorWriter
        val cur = value as Cursor
        // Writes one MESSAGE_TOO_OLD entry per row, using column 0 as an int and column 1 as a
        // string.
        while (cur.moveToNext()) {
            val subId = cur.getInt(0)
            val notifDisplayTime = cur.getString(1)
            tw.write(subId, MessageCodes.Kind.MESSAGE_TOO_OLD, notifDisplayTime)
        }

        return null
    }

    @Throws(IOException::class)
    override fun then(task: Task<*>): Any {
        return when (kind) {
            1 -> checkCrashlyticsReport(task)
            else -> resolve(task)
        }
    }

    /**
     * Reads the token from the task's result bundle.
     *
     * @param task
     * @return A String token.
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun resolve(task: Task<*>): String {
        // A null task result is treated the same as a response with no keys.
        val tokenResult = task.j() as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Lookup order is registration_id, then unregistered, then error. "RST" becomes
        // INSTANCE_ID_RESET and any other error text is thrown unchanged.
        var token = tokenResult.getString("registration_id")
        if (token == null) {
            token = tokenResult.getString("unregistered")
            if (token == null) {
                val error = tokenResult.getString("error")
                when {
                    "RST" == error -> {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    error != null -> {
                        throw IOException(error)
                    }
                    else -> {
                        // The new Throwable records where the unexpected bundle was logged,
                        // alongside its full contents.
                        Log.w("FirebaseMessaging", String.format("Unexpected response: %s", tokenResult), Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            }
        }

        return token
    }

    private fun checkCrashlyticsReport(task: Task<*>): Boolean {
        // The report file is deleted only after a successful enqueue. A null result fails at
        // report!!.
        val reportEnqueuedSuccessful = if (task.m()) {
            val report = task.i() as CrashReport?
            val logger = Logger.DEFAULT
            logger.info("Crashlytics report successfully enqueued to DataTransport: " + report!!.reportId())
            val reportFile = report.file()
            val deleted = reportFile.delete()
            if (deleted) {
                logger.info("Deleted report file: $reportFile")
            } else {
                logger.error("Crashlytics could not delete report file: $reportFile", null)
            }
            // A failed delete is logged but still reported as a successful enqueue.
            true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.h())
            // On failure the file is kept and the task's exception is logged.
            false
        }
        return reportEnqueuedSuccessful
    }
}
