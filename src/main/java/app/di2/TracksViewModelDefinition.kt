/*
 * Supplies TracksViewModel with the track repository and a GPX file processor.
 */
package app.di2

import app.data.gpx.GpxFileProcessor
import app.domain.repository.TrackRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracks.TracksViewModel

/**
 * Being internal, this definition is visible only within its module.
 */
internal object TracksViewModelDefinition : (Scope, ParametersHolder) -> TracksViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TracksViewModel =
        TracksViewModel(
            repository = scope.get<TrackRepository>(),
            importer = scope.get<GpxFileProcessor>()
        )
}
