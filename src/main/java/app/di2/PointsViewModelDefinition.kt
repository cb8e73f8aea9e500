/*
 * Builds PointsViewModel from point, catalog and file repositories, saved map parameters and a GPX
 * processor for points.
 */
package app.di2

import app.domain.repository.CatalogRepository
import app.domain.repository.FileRepository
import app.domain.repository.PointRepository
import app.gpx.PointGpxFileProcessor
import app.map.model.SavedMapParams
import app.points2.PointsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PointsViewModelDefinition : (Scope, ParametersHolder) -> PointsViewModel {
    /**
     * If PointGpxFileProcessor comes from ConverterDefinition, it looks up PointRepository
     * separately, so this view model reaches that repository through two routes. Whether both are
     * one instance depends on registration.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PointsViewModel =
        PointsViewModel(
            pointRepository = scope.get<PointRepository>(),
            folderRepository = scope.get<CatalogRepository>(),
            remoteRepository = scope.get<FileRepository>(),
            preferences = scope.get<SavedMapParams>(),
            resources = scope.get<PointGpxFileProcessor>()
        )
}
