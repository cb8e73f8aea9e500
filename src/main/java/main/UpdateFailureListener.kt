package main

import logging.AppLog
import ru.obtavia.app.ui.MainActivity
import tasks.OnFailureListener

/**
 * Logs a failed update-info request made when the activity starts.
 */
class UpdateFailureListener(activity: MainActivity) : OnFailureListener {
    override fun onFailure(throwable: Throwable) {
        AppLog.log("AppUpdate error: $throwable")
    }
}
