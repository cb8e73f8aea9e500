/*
 * Builds an AppUpdateManager from the injected dependencies. It reads this app's own package info
 * and takes its version code, which it wraps in AppUpdateParams. It then pairs success and failure
 * callbacks that both hold the same incoming continuation.
 */
package app.bootstrap

import android.os.Build
import b8.h_2
import ru.rustore.sdk.appupdate.model.AppUpdateParams

class AppUpdateManagerFactory(
    private val component: AppUpdateDependencies
) : (h_2) -> AppUpdateManager {

    override fun invoke(continuation: h_2): AppUpdateManager {
        val ctx = component.context

        // Android 13 (TIRAMISU) and later need the flags-object overload of getPackageInfo; older
        // releases take plain int flags.
        val pkgInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.packageManager.getPackageInfo(ctx.packageName, PackageInfoFlagsFactory.create())
        } else {
            @Suppress("DEPRECATION")
            ctx.packageManager.getPackageInfo(ctx.packageName, 1)
        }

        // longVersionCode exists only from API 28 (P); below that the int versionCode is widened,
        // so both paths give a Long.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pkgInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            pkgInfo.versionCode.toLong()
        }

        val appUpdateParams = AppUpdateParams(versionCode)
        val packageName = ctx.packageName

        val updateSuccessCallback = SuccessCallback(continuation)
        val updateFailureCallback = FailureCallback(continuation)

        return AppUpdateManager(
            context = ctx,
            mapper = component.mapper,
            packageName = packageName,
            appUpdateParams = appUpdateParams,
            updateSuccessCallback = updateSuccessCallback,
            updateFailureCallback = updateFailureCallback
        )
    }
}
