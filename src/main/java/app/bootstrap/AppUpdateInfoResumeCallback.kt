/*
 * Success counterpart of AppUpdateInfoErrorCallback: each delivered AppUpdateInfo goes to
 * resumeIfActive as the result of the suspended request.
 */
package app.bootstrap

import app.coroutines.resumeIfActive
import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

class AppUpdateInfoResumeCallback(
    private val cont: CancellableContinuation<AppUpdateInfo>,
) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        resumeIfActive(appUpdateInfo, cont)
    }
}
