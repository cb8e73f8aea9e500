/*
 * Builds the view model for one track: the track id comes from the caller's parameters, and the
 * rest comes from the scope.
 */
package app.di2

import app.data.gpx.GpxFileProcessor
import app.domain.repository.SettingsRepository
import app.domain.repository.TrackRepository
import app.domain.repository.FileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracks.TrackViewModel

 object TrackViewModelDefinition : (Scope, ParametersHolder) -> TrackViewModel {
    /**
     * The id must be the first parameter and a Long. It is read by index, so passing another value
     * first would misplace it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TrackViewModel =
        TrackViewModel(
            trackId = parametersHolder.elementAt<Long>(0, Long::class),
            repository = scope.get<TrackRepository>(),
            dataSource = scope.get<FileRepository>(),
            settingsStore = scope.get<GpxFileProcessor>(),
            pointsSource = scope.get<SettingsRepository>()
        )
}
