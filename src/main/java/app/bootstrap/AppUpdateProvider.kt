/*
 * Runs the two update steps against the store app. startUpdateFlow and completeUpdateFlow first
 * suspend on a service binding, which fails after 20000 ms (20 s) with ConnectionTimeoutError.
 * Only after that do they suspend again on an Intent launched through i0_2.a, whose result
 * callback resumes them. bindRemoteService is the shared binding step: it checks that the store is
 * installed, resolves a service for the provider action and binds the given connection. Errors at
 * any step surface as exceptions thrown from the suspend call.
 */
package app.bootstrap

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import app.common.ServiceConnectionFactory
import app.coroutines.resumeWithExceptionIfActive
import app.errors.ConnectionTimeoutError
import app.errors.NoProviderError
import app.errors.NotConnectedError
import app.errors.RuStoreError
import app.install.InstallResultCallback
import app.results.ResultCallback
import app.services.ComponentPicker
import app.util.isPackageInstalled
import app.util.unbind
import app.util.withTimeoutOrError
import com.google.android.gms.internal.measurement.i0_2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

class AppUpdateProvider(
    val context: Context,
    private val mapper: AppUpdateInfoMapper,
) {
    companion object {
        // Binds to the RuStore update service; reports an error when RuStore or its provider is missing
        fun bindRemoteService(
            context: Context,
            onError: (RuStoreError) -> Unit,
            connection: ServiceConnection,
        ) {
            // Either of the two store packages is enough. With neither installed, the error is
            // reported and nothing is bound.
            if (!context.isPackageInstalled("ru.vk.store.qa") && !context.isPackageInstalled("ru.vk.store")) {
                onError(NotConnectedError())
                return
            }

            val remoteIntent = Intent("ru.vk.store.provider.appupdate.RemoteAppUpdateFlowProvider")
            // API 33 added the ResolveInfoFlags overload of queryIntentServices and older levels
            // only have the int form; both branches pass zero flags.
            val services = if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.queryIntentServices(
                    remoteIntent,
                    PackageManager.ResolveInfoFlags.of(0L),
                )
            } else {
                context.packageManager.queryIntentServices(remoteIntent, 0)
            }

            // ComponentPicker chooses among the resolved services. A null pick means no matching
            // provider, so NoProviderError is reported instead of binding.
            val componentName = ComponentPicker.pickComponent(services)
            if (componentName == null) {
                onError(NoProviderError())
                return
            }

            // Setting an explicit component makes the bind target exactly the picked service.
            remoteIntent.setComponent(componentName)
            context.bindService(remoteIntent, connection, 1)
        }
    }

    /**
     * Returns the Int that ResultCallback resumes with once the launched Intent reports back.
     */
    suspend fun startUpdateFlow(info: AppUpdateInfo): Int {
        // Declared outside the timeout block so that onTimeout can unbind whatever connection the
        // block had created by then.
        var connection: ServiceConnection? = null
        withTimeoutOrError(
            timeMillis = 20000L,
            onTimeout = {
                this@AppUpdateProvider.context.unbind(connection)
                ConnectionTimeoutError("Connect to RuStore timeout exception")
            },
            block = {
                suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
                    try {
                        // Type 0 yields an AppUpdateConnectionLegacy wired to cont. A remote
                        // onSuccess resumes this wait with Unit; onFailure or a disconnect resumes
                        // it with the error.
                        val serviceConnection =
                            ConnectionFactory(this@AppUpdateProvider, 0).invoke(cont) as ServiceConnection
                        connection = serviceConnection
                        // Failures found before any connection exists, such as the store being
                        // absent, resume cont directly with the error.
                        AppUpdateProvider.Companion.bindRemoteService(
                            this@AppUpdateProvider.context,
                            { error: RuStoreError ->
                                cont.resumeWithExceptionIfActive(error)
                            },
                            serviceConnection,
                        )
                    } catch (throwable: Throwable) {
                        // An exception while building or binding fails the connect step at once
                        // instead of leaving it suspended until the timeout.
                        cont.resumeWithExceptionIfActive(throwable)
                    }
                }
            },
        )

        // Reached only after the connect step resumed normally. The update info travels as Intent
        // extras built by mapper.toBundle.
        return suspendCancellableCoroutine { cont ->
            try {
                val intent = Intent("ru.vk.store.FlexibleAppUpdate").apply {
                    putExtras(this@AppUpdateProvider.mapper.toBundle(info))
                }
                i0_2.a(this@AppUpdateProvider.context, intent, ResultCallback(cont))
                // Reached only when launching did not throw.
                info.markIsUsed()
            } catch (throwable: Throwable) {
                cont.resumeWithExceptionIfActive(throwable)
            }
        }
    }

    /**
     * Uses the same connect-then-launch sequence as startUpdateFlow, but the launched Intent
     * carries RUN_INSTALL=true and this app's package name instead of the info extras.
     */
    suspend fun completeUpdateFlow() {
        var connection: ServiceConnection? = null
        withTimeoutOrError(
            timeMillis = 20000L,
            onTimeout = {
                this@AppUpdateProvider.context.unbind(connection)
                ConnectionTimeoutError("Connect to RuStore timeout exception")
            },
            block = {
                suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
                    try {
                        val serviceConnection =
                            ServiceConnectionFactory(this@AppUpdateProvider, 1).invoke(cont) as ServiceConnection
                        connection = serviceConnection
                        AppUpdateProvider.Companion.bindRemoteService(
                            this@AppUpdateProvider.context,
                            { error: RuStoreError ->
                                cont.resumeWithExceptionIfActive(error)
                            },
                            serviceConnection,
                        )
                    } catch (throwable: Throwable) {
                        cont.resumeWithExceptionIfActive(throwable)
                    }
                }
            },
        )

        val context = this@AppUpdateProvider.context
        return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
            try {
                // The install check is repeated because this phase launches an Intent rather than
                // binding. Returning from the lambda leaves cont resumed with NotConnectedError.
                if (!context.isPackageInstalled("ru.vk.store.qa") && !context.isPackageInstalled("ru.vk.store")) {
                    cont.resumeWithExceptionIfActive(NotConnectedError())
                    return@suspendCancellableCoroutine
                }

                val intent = Intent("ru.vk.store.FlexibleAppUpdate").apply {
                    putExtra("RUN_INSTALL", true)
                    putExtra("PACKAGE_NAME", context.packageName)
                }
                // cont is handed to InstallResultCallback, which the launch call receives for the
                // result.
                i0_2.a(context, intent, InstallResultCallback(cont))
            } catch (throwable: Throwable) {
                cont.resumeWithExceptionIfActive(throwable)
            }
        }
    }
}
