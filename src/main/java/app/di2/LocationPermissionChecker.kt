/*
 * A Function0 that reports, on each call, whether ACCESS_FINE_LOCATION is granted. A grant made
 * later is therefore seen, and a coarse-only grant gives false.
 */
package app.di2

import android.Manifest
import android.content.pm.PackageManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

class LocationPermissionChecker(val scope: Scope) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return scope.androidContext().run {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }
}
