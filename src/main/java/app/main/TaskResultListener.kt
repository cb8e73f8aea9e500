/*
 * When the string task succeeds, its result is passed to networkChecker.loadScheme on the IO
 * dispatcher, but only if no send date is stored (-1) or the stored one is over thirty days old. A
 * failed task only has its exception logged.
 */
package app.main

import com.google.android.gms.tasks.OnCompleteListener
import logging.AppLog
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskResultListener(private val viewModel: BaseMainViewModel) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            with(viewModel) {
                val currentTime = System.currentTimeMillis()
                // 2,592,000,000 ms; the final factor is a Long, so the product is computed as a
                // Long.
                val thirtyDaysInMillis = 30 * 24 * 60 * 60 * 1000L
                val time = settings.getLastSendFirebaseTokenDate()
                if (time == -1L || (currentTime - time) > thirtyDaysInMillis)
                    CoroutineScope(Dispatchers.IO).launch { networkChecker.loadScheme(task.result) }
            }
        } else {
            AppLog.error(task.exception)
        }
    }
}
