package app.di2

import app.location.LocationAccessPermissionWaiter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a new LocationAccessPermissionWaiter around a
 * LocationPermissionChecker bound to the resolving scope. That checker is the Function0 that reads
 * the current fine-location grant on demand.
 */
object LocationSourceFactory : Function2<Scope, ParametersHolder, LocationAccessPermissionWaiter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationAccessPermissionWaiter {
        val permissionWaiter = LocationAccessPermissionWaiter(
            LocationPermissionChecker(scope)
        )
        return permissionWaiter
    }
}
