/*
 * Builds the view model for a single point. The point id is taken from the injected parameters,
 * and the repositories, saved map parameters and settings come from the scope.
 */
package app.di2

import app.domain.repository.CatalogRepository
import app.domain.repository.FileRepository
import app.domain.repository.PointRepository
import app.domain.repository.SettingsRepository
import app.map.model.SavedMapParams
import app.point.PointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PointViewModelDefinition : (Scope, ParametersHolder) -> PointViewModel {
    /**
     * The id is read by position: the caller must pass it as the first parameter, a Long, as in
     * parametersOf(5L). If no parameters are passed, elementAt throws before any repository is
     * looked up.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PointViewModel =
        PointViewModel(
            pointId = parametersHolder.elementAt<Long>(0, Long::class),
            pointRepository = scope.get<PointRepository>(),
            catalogRepository = scope.get<CatalogRepository>(),
            fileStorage = scope.get<FileRepository>(),
            locationStatuses = scope.get<SavedMapParams>(),
            settings = scope.get<SettingsRepository>()
        )
}
