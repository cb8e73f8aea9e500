/*
 * Turns a RuStoreError callback into failure of a suspended AppUpdateInfo request by passing each
 * error to resumeWithExceptionIfActive on cont.
 */
package app.bootstrap

import app.coroutines.resumeWithExceptionIfActive
import app.errors.RuStoreError
import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

class AppUpdateInfoErrorCallback(
    private val cont: CancellableContinuation<AppUpdateInfo>,
) : (RuStoreError) -> Unit {
    override fun invoke(error: RuStoreError) {
        cont.resumeWithExceptionIfActive(error)
    }
}
