/*
 * Builds WaypointViewModel for a track, taking the track id from the injected parameters and two
 * repositories from the scope.
 */
package app.di2

import app.domain.repository.CatalogRepository
import app.domain.repository.PointRepository
import waypoint.WaypointViewModel
import org.koin.core.error.NoParameterFoundException
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName
import org.koin.core.scope.Scope

object WaypointViewModelDefinition : (Scope, ParametersHolder) -> WaypointViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WaypointViewModel {
        // This lookup matches by type, not position: the first Long among the parameters is used.
        // If none is present, it throws NoParameterFoundException. That check runs before either
        // repository is resolved.
        val trackId = parametersHolder.getOrNull<Long>()
            ?: throw NoParameterFoundException("No value found for type '${Long::class.getFullName()}'")
        val catalogRepository: CatalogRepository = scope.get<CatalogRepository>()
        val pointRepository: PointRepository = scope.get<PointRepository>()
        return WaypointViewModel(
            trackId = trackId,
            catalogRepository = catalogRepository,
            pointRepository = pointRepository
        )
    }
}
