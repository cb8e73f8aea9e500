package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.AppLog

/**
 * Completion listener of the FCM topic subscriptions BaseMainViewModel makes: it builds a line
 * saying whether the subscription went through and writes it to the app log.
 */
class StringBuilderFormatter : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        val message = StringBuilder("Topic subscription ")
            .append(if (task.isSuccessful) "done" else "failed")
            .toString()
        if (task.isSuccessful) AppLog.d(message) else AppLog.error(task.exception, message)
    }
}
