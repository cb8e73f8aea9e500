package app.di2

import domain.CatalogRepository
import domain.FileRepository
import domain.PointRepository
import domain.SettingsRepository
import app.map.model.SavedMapParams
import app.point.PointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PointViewModelDefinition : (Scope, ParametersHolder) -> PointViewModel {
    /**
     * The point id must be the first injected parameter and a Long; an Int or a missing value
     * makes elementAt throw before any repository is resolved.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PointViewModel =
        PointViewModel(
            pointId = parametersHolder.elementAt(0, Long::class),
            pointRepository = scope.get<PointRepository>(),
            catalogRepository = scope.get<CatalogRepository>(),
            fileRepository = scope.get<FileRepository>(),
            savedMapParams = scope.get<SavedMapParams>(),
            settingsRepository = scope.get<SettingsRepository>()
        )
}
