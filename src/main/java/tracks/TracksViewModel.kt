/*
 * Holds the repository and GPX importer that the track helpers reach into. It exposes the stored
 * rides and launches visibility toggles and imports in its own scope.
 */
package tracks

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.repository.TrackRepository
import app.data.gpx.GpxFileProcessor
import app.di2.SingleLiveEvent
import app.gpx.ExportState
import app.map.model.Track
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

/**
 * ViewModel for the tracks list and the import status.
 */
class TracksViewModel(
    val repository: TrackRepository,
    val importer: GpxFileProcessor,
) : ViewModel() {

    /**
     * Live rides are dropped from each emission, so only finished tracks reach the list.
     */
    val tracks = repository.getRides().map { list ->
        list.filter { !it.isLive }
    }

    val statusEvents = SingleLiveEvent<ExportState>()

    // Same instance as statusEvents, exposed for observers
    val status: SingleLiveEvent<ExportState> = statusEvents

    /**
     * The helper writes back a copy of the track with isVisible flipped, using insertRide.
     */
    fun toggleVisibility(track: Track) {
        viewModelScope.launch { ToggleVisibilityCoroutine(this@TracksViewModel, track).run() }
    }

    fun importTracks(uri: Uri) {
        viewModelScope.launch { ReadTrackFromFileCoroutine(this@TracksViewModel, uri).run() }
    }
}
