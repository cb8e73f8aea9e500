/*
 * Reads the app's own PackageInfo from the PackageManager, picking the call that matches the
 * running API level.
 */
package app.di2

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PackageInfoDefinition : (Scope, ParametersHolder) -> PackageInfo {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PackageInfo {
        val pm = scope.androidContext().packageManager
        val packageName = scope.androidContext().packageName
        // On API 33 or newer the PackageInfoFlags overload is required. Older releases use the
        // deprecated int overload. A flags value of 0 in either case requests no optional data.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)) else
            @Suppress("DEPRECATION") pm.getPackageInfo(packageName, 0)
    }
}
