/*
 * Calls countRideFlags for the track with false, then publishes the track's three map layer ids to
 * errorEvents.
 */
package app.map

import app.map.model.TrackWithPoints
import app.util2.OverlayLists

suspend fun hideTrackJob(viewModel: MapViewModel, track: TrackWithPoints) {
    val trackId = track.track.id
    viewModel.trackRepository.countRideFlags(trackId, false)
    val owner = viewModel.errorEvents
    // Ids take the form prefix|id, e.g. path_track_line|7 for track 7.
    owner.setValue(
        OverlayLists.listOf(
            "path_track_line|$trackId",
            "start_track_marker|$trackId",
            "end_track_marker|$trackId"
        )
    )
}
