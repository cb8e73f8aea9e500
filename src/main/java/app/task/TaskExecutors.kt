/*
 * Holds lazily created shared executors: a single-thread scheduled pool and a Handler that posts
 * to the main looper.
 */
package app.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ScheduledThreadPoolExecutor

object TaskExecutors {
    private val scheduledExecutor by lazy {
        ScheduledThreadPoolExecutor(1)
    }

    val MAIN_HANDLER: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
}
