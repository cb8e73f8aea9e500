/*
 * Writes a track and its points to a chosen Uri through the settings store, posting Loading, then
 * Success or Error events on the view model.
 */
package tracks

import android.net.Uri
import app.map.model.TrackWithPoints
import app.gpx.ExportState
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.asFlow

/**
 * Экспорт трека в файл по указанному Uri.
 */
class ExportTrackCoroutine(
    private val viewModel: TrackViewModel,
    private val uri: Uri,
    private val trackData: TrackWithPoints,
) {
    suspend operator fun invoke() {
        // postValue keeps only the last pending value, so observers can miss Loading if the
        // outcome is posted quickly.
        viewModel.mutableEvents.postValue(ExportState.Loading)
        try {
            viewModel.settingsStore.writeTrack(uri, trackData.track, trackData.points.asFlow())
            viewModel.mutableEvents.postValue(ExportState.Success)
        } catch (e: Exception) {
            viewModel.mutableEvents.postValue(ExportState.Error)
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLog.error(e, "Не удалось экспортировать трек ${trackData.track.name} в $uri")
        }
    }
}
