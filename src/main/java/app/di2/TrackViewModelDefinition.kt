package app.di2

import app.data.gpx.GpxFileProcessor
import domain.SettingsRepository
import domain.TrackRepository
import domain.FileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracks.TrackViewModel

 object TrackViewModelDefinition : (Scope, ParametersHolder) -> TrackViewModel {
    /**
     * Callers must pass the track id as the first parameter, as a Long; Koin throws if it is
     * missing or of another type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TrackViewModel =
        TrackViewModel(
            trackId = parametersHolder.elementAt(0, Long::class),
            trackRepository = scope.get<TrackRepository>(),
            fileRepository = scope.get<FileRepository>(),
            gpxFileProcessor = scope.get<GpxFileProcessor>(),
            settingsRepository = scope.get<SettingsRepository>()
        )
}
