package app.map

import androidx.lifecycle.viewModelScope
import app.map.model.TrackWithPoints
import kotlinx.coroutines.launch

fun MapViewModel.deleteTrack(track: TrackWithPoints) {
    viewModelScope.launch {
        // If the delete returns a value, three keys for track 7 are posted: the path line, the
        // start marker and the end marker. Otherwise an empty list is posted.
        errorEvents.postValue(
            trackRepository.deleteTrack(track.track.id)
                ?.let {
                    listOf(
                        "path_track_line|${track.track.id}",
                        "start_track_marker|${track.track.id}",
                        "end_track_marker|${track.track.id}"
                    )
                } ?: emptyList()
        )
    }
}
