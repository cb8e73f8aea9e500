/*
 * Wraps the container's LocationManager in a GpsStateDataSourceImpl; the parameters are ignored.
 */
package app.di2

import android.location.LocationManager
import app.location.GpsStateDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocationDefinition : (Scope, ParametersHolder) -> GpsStateDataSourceImpl {
    /**
     * Fails at this lookup if no LocationManager is registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GpsStateDataSourceImpl(scope.get<LocationManager>())
}
