// Stand-in for the RuStore update SDK's update manager (the SDK is not served).
package update

import app.task.TaskSource
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

interface UpdateManager {
    fun requestUpdateInfo(): TaskSource<AppUpdateInfo>

    fun completeUpdate()

    fun registerListener(listener: InstallStateListener)

    fun unregisterListener(listener: InstallStateListener)
}
