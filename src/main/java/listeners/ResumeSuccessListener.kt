package listeners

import logging.AppLog
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import tasks.OnSuccessListener

/**
 * Logs the update info received when the activity resumes.
 */
class ResumeSuccessListener : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        AppLog.log("AppUpdate available on resume: ${result.updateAvailable}")
    }
}
