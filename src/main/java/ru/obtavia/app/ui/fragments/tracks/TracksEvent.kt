/*
 * Models one-off track screen events: navigation, sharing a file path, and errors with a default
 * message.
 */
package ru.obtavia.app.ui.fragments.tracks

sealed interface TracksEvent {
    data object NavigateToTracksEvent : TracksEvent
    data class ShareTrackEvent(val filePath: String) : TracksEvent
    data class ErrorEvent(val message: String = "Ошибка при удалении трека") : TracksEvent
}
