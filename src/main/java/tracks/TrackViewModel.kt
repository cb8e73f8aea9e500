/*
 * Holds state for one track screen: on creation it loads the track with its points into the track
 * LiveData. It also exposes separate streams for export events, camera state and a clear signal.
 * Bounds, update, export and file deletion delegate their work to coroutine objects built with
 * this view model. Those objects can therefore reach the state through its public mutable fields.
 * Most work runs in viewModelScope, while onCleared deletes the sharing file in a separate IO
 * scope.
 */
package tracks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.net.Uri
import app.domain.repository.TrackRepository
import app.domain.repository.FileRepository
import app.domain.repository.SettingsRepository
import app.data.gpx.GpxFileProcessor
import app.di2.SingleLiveEvent
import app.gpx.ExportState
import app.map.model.PointSelection
import app.map.model.TrackWithPoints
import ru.obtavia.app.ui.fragments.tracks.shareTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TrackViewModel(
    val trackId: Long,
    val repository: TrackRepository,
    val dataSource: FileRepository,
    val settingsStore: GpxFileProcessor,
    val pointsSource: SettingsRepository
) : ViewModel() {

    /**
     * events exposes this same object with the same type, so callers can post to it as well.
     */
    val mutableEvents = SingleLiveEvent<ExportState>()
    val events: SingleLiveEvent<ExportState> = mutableEvents

    val mutableTrack = MutableLiveData<TrackWithPoints>()
    @Suppress("unchecked_cast")
    val track: LiveData<TrackWithPoints> = mutableTrack

    /**
     * repository.getTrack runs only on the first read of value; Kotlin's default lazy mode is
     * synchronized.
     */
    val trackLazy = lazy { repository.getTrack(trackId) }

    /**
     * Starts at null, and clearTrackEventFlow emits null again; a StateFlow drops a value equal to
     * its current one, so collectors only see that emission if another value was set in between.
     */
    val mutableClearEvent = MutableStateFlow<Any?>(null)
    @Suppress("unchecked_cast")
    val clearEvent: StateFlow<Any?> = mutableClearEvent

    val mutableCamera = MutableLiveData<PointSelection?>()
    @Suppress("unchecked_cast")
    val camera: LiveData<PointSelection?> = mutableCamera

    init {
        // Одна корутина при создании: загружаем трек с точками.
        viewModelScope.launch {
            // If findRideById returns null, track keeps no value and its observers are not called.
            repository.findRideById(trackId)?.let {
                // viewModelScope runs on the main dispatcher, so value can be set directly.
                mutableTrack.value = it
            }
        }
    }

    /**
     * Uses the id passed in, not trackId; each call starts a new load.
     */
    fun trackBounds(id: Long) {
        viewModelScope.launch {
            TrackBoundsCoroutine(this@TrackViewModel, id)()
        }
    }

    /**
     * Returns before the update runs; onComplete and defaultName are passed on to
     * UpdateTrackCoroutine unchanged.
     */
    fun updateTrack(name: String, color: String, isVisible: Boolean, onComplete: () -> Unit, defaultName: String) {
        viewModelScope.launch {
            UpdateTrackCoroutine(this@TrackViewModel, name, color, isVisible, onComplete, defaultName)()
        }
    }

    /**
     * Runs in the caller's coroutine, not viewModelScope, so cancelling the caller cancels the
     * export.
     */
    suspend fun exportTrack(uri: Uri, trackData: TrackWithPoints) {
        ExportTrackCoroutine(this, uri, trackData)()
    }

    fun onShareTrackClick() {
        // Dispatchers.IO keeps shareTrack off the main thread.
        viewModelScope.launch(Dispatchers.IO) { shareTrack() }
    }

    fun clearTrackEventFlow() {
        viewModelScope.launch {
            mutableClearEvent.emit(null)
        }
    }

    // --- CALLBACKS И EVENTS ---
    override fun onCleared() {
        // viewModelScope is already cancelled here; the file is deleted in a scope of its own.
        CoroutineScope(Dispatchers.IO).launch {
            // Nothing here cancels this scope, so the deletion can finish after the view model is
            // gone.
            DeleteSharingFileCoroutine(this@TrackViewModel)()
        }
    }
}
