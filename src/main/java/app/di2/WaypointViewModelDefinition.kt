package app.di2

import domain.CatalogRepository
import domain.PointRepository
import waypoint.WaypointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WaypointViewModelDefinition : (Scope, ParametersHolder) -> WaypointViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WaypointViewModel {
        // getOrNull takes the first parameter of type Long, so its position does not matter,
        // unlike elementAt in the other definitions.
        val trackId = parametersHolder.getOrNull<Long>()
            ?: throw S8.b("No value found for type '${b9.a_2.a(Long::class)}'")
        // Resolved only after the id check, so a missing id fails before any lookup.
        val catalogRepository: CatalogRepository = scope.get<CatalogRepository>()
        val pointRepository: PointRepository = scope.get<PointRepository>()
        return WaypointViewModel(
            trackId = trackId,
            catalogRepository = catalogRepository,
            pointRepository = pointRepository
        )
    }
}
