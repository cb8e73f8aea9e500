package ru.obtavia.app.ui.fragments.tracks

import tracks.TrackViewModel

/**
 * Удаляет трек. В зависимости от результата отправляет событие:
 * переход к списку треков при успехе или ошибку, если удалить не удалось.
 */
suspend fun TrackViewModel.deleteTrack() {
    // A null result from deleteTrack means failure, so emit the error and skip navigation.
    repository.deleteTrack(trackId) ?: run {
        mutableClearEvent.value = TracksEvent.ErrorEvent()
        return
    }
    mutableClearEvent.value = TracksEvent.NavigateToTracksEvent
}
