// Stand-in for the RuStore update SDK's update client (the SDK and the store are not available): it always
// reports that no update is available, so nothing is ever downloaded, installed or reported to listeners.
package updateclient

import android.content.Context
import app.task.TaskHelper
import app.task.TaskSource
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import update.InstallStateListener
import update.UpdateManager

class UpdateManagerImpl(private val context: Context) : UpdateManager {
    override fun requestUpdateInfo(): TaskSource<AppUpdateInfo> =
        TaskHelper.create { AppUpdateInfo(updateAvailable = false) }

    override fun completeUpdate() {
    }

    override fun registerListener(listener: InstallStateListener) {
    }

    override fun unregisterListener(listener: InstallStateListener) {
    }
}
