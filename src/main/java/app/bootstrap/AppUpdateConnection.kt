/*
 * Bridges a bound update service to plain callbacks. Once the binder arrives it is wrapped as
 * RemoteAppUpdateService and asked to start the update flow for packageName. The remote answer
 * goes to connectedCallback or errorCallback. Each reported outcome, including a local exception
 * or a disconnect, also unbinds this connection, so one binding serves one request.
 */
package app.bootstrap

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.errors.RuStoreError
import app.util3.ServiceUtils
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors

class AppUpdateConnection(
    private val context: Context,
    private val packageName: String,
    private val connectedCallback: () -> Unit,
    private val errorCallback: (RuStoreError) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            // The typed proxy built here is what requestUpdateFlow is called on; a failure while
            // building it lands in the catch block below.
            val remoteAppUpdateService = RemoteAppUpdateService.Stub.asInterface(service)
            val callbacks = object : RemoteAppUpdateCallbacks.Stub() {

                // The remote failure code and message become a RuStoreError through
                // RemoteProviderErrors; errorCallback runs before the unbind.
                override fun onFailure(code: Int, errorMessage: String) {
                    errorCallback.invoke(
                        RemoteProviderErrors.toRuStoreException(
                            code,
                            errorMessage
                        )
                    )
                    ServiceUtils.unbindServiceSafely(context, this@AppUpdateConnection)
                }

                override fun onSuccess() {
                    connectedCallback.invoke()
                    ServiceUtils.unbindServiceSafely(context, this@AppUpdateConnection)
                }
            }
            remoteAppUpdateService.requestUpdateFlow(packageName, callbacks)
        } catch (e: Exception) {
            // A null exception message becomes an empty string, so errorCallback still receives a
            // RuStoreError.
            errorCallback.invoke(RuStoreError(e.message ?: ""))
            ServiceUtils.unbindServiceSafely(context, this@AppUpdateConnection)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A dropped binding is reported as an error with the fixed message onServiceDisconnected,
        // then unbound like every other outcome.
        errorCallback.invoke(RuStoreError("onServiceDisconnected"))
        ServiceUtils.unbindServiceSafely(context, this)
    }
}
