package ru.obtavia.app.ui.fragments.tracks

import app.map.model.DownloadResult
import app.gpx.ExportState
import tracks.TrackViewModel

/**
 * Готовит текущий трек к отправке и сообщает о ходе работы через
 * [app.gpx.ExportState]. При успехе отправляет событие на шаринг.
 */
suspend fun TrackViewModel.shareTrack() {
    // With no current track nothing is emitted, not even Loading.
    val track = mutableTrack.value ?: return
    mutableEvents.postValue(ExportState.Loading)
    when (val result = dataSource.createSharingFile(track)) {
        is DownloadResult.Failure -> mutableEvents.postValue(ExportState.Error)
        is DownloadResult.Success -> {
            // Success is reported to the export state before the share event is posted.
            mutableEvents.postValue(ExportState.Success)
            val event = TracksEvent.ShareTrackEvent(result.path)
            mutableClearEvent.value = event
        }
    }
}
