/*
 * Does the same bind-and-request work as AppUpdateConnection, but it calls requestUpdateFlowLegacy
 * on the remote service. ConnectionFactory builds it for the connect step of
 * AppUpdateProvider.startUpdateFlow, with ConnectedCallback and ContinuationCallback as its two
 * callbacks. A remote onSuccess therefore resumes that step with Unit. A failure, an exception or
 * a disconnect resumes it with the error. Each of these paths then unbinds the connection.
 */
package app.bootstrap

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.errors.RuStoreError
import app.util3.ServiceUtils
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors

internal class AppUpdateConnectionLegacy(
    private val context: Context,
    private val packageName: String,
    private val connectedCallback: () -> Unit,
    private val errorCallback: (RuStoreError) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            val remoteAppUpdateService = RemoteAppUpdateService.Stub.asInterface(service)
            val callbacks = object : RemoteAppUpdateCallbacks.Stub() {

                // The code and message from the service become a RuStoreError; the unbind comes
                // only after errorCallback has run.
                override fun onFailure(code: Int, errorMessage: String) {
                    errorCallback.invoke(
                        RemoteProviderErrors.toRuStoreException(
                            code,
                            errorMessage
                        )
                    )
                    ServiceUtils.unbindServiceSafely(context, this@AppUpdateConnectionLegacy)
                }

                override fun onSuccess() {
                    connectedCallback.invoke()
                    ServiceUtils.unbindServiceSafely(context, this@AppUpdateConnectionLegacy)
                }
            }
            // The callbacks object goes to the service, which answers on it later. Until then the
            // connection stays bound.
            remoteAppUpdateService.requestUpdateFlowLegacy(packageName, callbacks)
        } catch (e: Exception) {
            // A null exception message becomes an empty string.
            errorCallback.invoke(RuStoreError(e.message ?: ""))
            ServiceUtils.unbindServiceSafely(context, this@AppUpdateConnectionLegacy)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        errorCallback.invoke(RuStoreError("onServiceDisconnected"))
        ServiceUtils.unbindServiceSafely(context, this)
    }
}
