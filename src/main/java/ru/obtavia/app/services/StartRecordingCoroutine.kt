/*
 * Starts a live recording. It creates and stores a new track, announces the running state with the
 * stored track's id, and then launches a job in the service's lifecycle scope that feeds location
 * updates into a LocationCollector.
 */
package ru.obtavia.app.services

import app.gpx.ColorOption
import java.util.Date
import kotlinx.coroutines.launch
import app.map.model.Track
import ru.obtavia.app.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterNotNull

/**
 * Creates a new live track, publishes the running state and starts collecting
 * location updates into it.
 */
internal suspend fun startRecordingCoroutine(service: TrackService) {
    val repository = service.trackRepository
    // This value is used only in the track name; the id in the published state comes from
    // getRideStamp below.
    val trackId = repository.getLastRideId() + 1

    val color = ColorOption.WHITE
    val now = Date()
    val trackName = service.resources.getString(R.string.fragment_field_label_track).plus(trackId)

    val track = Track(
        creationDate = now,
        name = trackName,
        color = color.name,
        isVisible = true,
        isLive = true
    )
    val newTrackId = service.trackRepository.getRideStamp(track)

    service.broadcastState(RecordingState.RunningState(newTrackId, track.creationDate))
    val liveJob = service.lifecycleScope.launch {
        startRecordingLocation(service = service)
    }
    // The job is stored on the service, and this function returns without waiting for collection.
    service.liveJob = liveJob
}

/**
 * Minimum distance between location updates.
 */
private const val MIN_DISTANCE = 10.0f

/**
 * Minimum time between location updates, in milliseconds.
 */
private const val MIN_TIME_MILLIS = 5000L

private suspend fun startRecordingLocation(service: TrackService) {

    val flow =
        service.locator.getLocationFlowWithDifferentIntervals(MIN_DISTANCE, MIN_TIME_MILLIS).filterNotNull()

    // This suspends for as long as the flow emits, and null locations are removed before they
    // reach the collector.
    flow.collect(LocationCollector(service))
}
