package tracks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.TrackRepository
import app.data.FileRepository
import app.data.SettingsRepository
import app.data.gpx.GpxFileProcessor
import app.di2.SingleLiveEvent
import app.gpx.ExportState
import app.map.model.PointSelection
import app.map.model.TrackWithPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TrackViewModel(
    private val trackId: Long,
    private val repository: TrackRepository,
    private val dataSource: FileRepository,
    private val settingsStore: GpxFileProcessor,
    private val pointsSource: SettingsRepository
) : ViewModel() {

    private val mutableEvents = SingleLiveEvent<ExportState>()
    val events: SingleLiveEvent<ExportState> = mutableEvents

    private val mutableTrack = MutableLiveData<TrackWithPoints?>()
    @Suppress("unchecked_cast")
    val track: LiveData<TrackWithPoints?> = mutableTrack

    private val trackLazy by lazy { repository.getTrack(trackId) }

    private val mutableClearEvent = MutableStateFlow<Any?>(null)
    @Suppress("unchecked_cast")
    val clearEvent: StateFlow<Any?> = mutableClearEvent

    private val mutableCamera = MutableLiveData<PointSelection?>()
    @Suppress("unchecked_cast")
    val camera: LiveData<PointSelection?> = mutableCamera

    init {
        // Одна корутина при создании: загружаем трек с точками.
        viewModelScope.launch {
            repository.loadTrackWithPoints(trackId)?.let {
                // A null result leaves track unset, so observers only ever receive a non-null
                // track.
                mutableTrack.value = it
            }
        }
    }

    /**
     * Uses the id passed in, not trackId; each call starts a new load, and a null result keeps the
     * previous camera value.
     */
    fun trackBounds(id: Long) {
        viewModelScope.launch {
            repository.getTrackBounds(id)?.let {
                mutableCamera.value = it
            }
        }
    }

    fun clearTrackEventFlow() {
        viewModelScope.launch {
            // StateFlow skips a value equal to its current one, so emitting null while already
            // null reaches no collector.
            mutableClearEvent.emit(null)
        }
    }

    // --- CALLBACKS И EVENTS ---
    override fun onCleared() {
        viewModelScope.launch(Dispatchers.IO) {
            dataSource.deleteSharingFile()
        }
    }
}
