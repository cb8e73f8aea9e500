/*
 * Koin definition that returns the LocationManager system service from the Android context. The
 * module registers it as a single, so every consumer shares one manager.
 */
package app.di2

import android.content.Context
import android.location.LocationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocationManagerFactory : Function2<Scope, ParametersHolder, LocationManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationManager {
        val locationManager = scope.androidContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager
    }
}
