package main

import logging.AppLog
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import tasks.OnSuccessListener

/**
 * Logs the update info received when the activity starts.
 */
class UpdateSuccessListener : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        AppLog.log("AppUpdate available: ${result.updateAvailable}")
    }
}
