package app.di2

import domain.CatalogRepository
import domain.FileRepository
import domain.PointRepository
import app.gpx.PointGpxFileProcessor
import app.map.model.SavedMapParams
import app.points2.PointsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * converter needs a PointGpxFileProcessor definition; SavedMapParams is shared with other screens
 * only if registered once.
 */
object PointsViewModelDefinition : (Scope, ParametersHolder) -> PointsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PointsViewModel =
        PointsViewModel(
            repository = scope.get<PointRepository>(),
            catalogRepository = scope.get<CatalogRepository>(),
            fileRepository = scope.get<FileRepository>(),
            savedMapParams = scope.get<SavedMapParams>(),
            converter = scope.get<PointGpxFileProcessor>()
        )
}
