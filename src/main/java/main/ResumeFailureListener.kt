package main

import logging.AppLog
import ru.obtavia.app.ui.MainActivity
import tasks.OnFailureListener

/**
 * Logs a failed update-info request made when the activity resumes.
 */
class ResumeFailureListener(activity: MainActivity) : OnFailureListener {
    override fun onFailure(throwable: Throwable) {
        AppLog.log("AppUpdate error on resume: $throwable")
    }
}
