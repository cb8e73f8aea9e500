/*
 * Koin definition that picks a LocationDataSource each time it runs. If Google Play services
 * report SUCCESS, it builds a PlayServicesLocationDataSource over a fused location client.
 * Otherwise it builds a LocationManagerSource over the shared LocationManager. Both branches take
 * a LocationAccessPermissionWaiter from the scope, and because that is a factory each source gets
 * its own.
 */
package app.di2

import android.location.LocationManager
import app.data.settings.LocationDataSource
import app.location.LocationAccessPermissionWaiter
import app.location.LocationManagerSource
import app.location.PlayServicesLocationDataSource
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocationProviderFactory : Function2<Scope, ParametersHolder, LocationDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationDataSource {
        // The availability check uses the context held by AppPreferences. The client branch uses
        // the scope's Android context instead.
        val appPreferences: AppPreferences = scope.get()
        // Client-based source when the availability check passes, LocationManager otherwise
        val locationSource = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appPreferences.context) == ConnectionResult.SUCCESS) {
            val context = scope.androidContext()
            val locationClient = LocationServices.getFusedLocationProviderClient(context)
            val permissionWaiter: LocationAccessPermissionWaiter = scope.get()
            PlayServicesLocationDataSource(permissionWaiter, locationClient)
        } else {
            val locationManager = scope.get<LocationManager>()
            val permissionWaiter: LocationAccessPermissionWaiter = scope.get()
            LocationManagerSource(permissionWaiter, locationManager)
        }
        return locationSource
    }
}
