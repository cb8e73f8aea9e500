package app.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.BoundingBox
import app.map.model.PointSelection

fun MapViewModel.getTrackBoundsAsync(trackId: Long, zoom: Int) {
    viewModelScope.launch {
        // Following is disabled so the camera stays on the track bounds.
        initialState.followLocationEnabled = false
        gpsStatus.value = false

        // The track is marked for update before its bounds are read. Both steps run in order.
        trackRepository.updateTrack(trackId = trackId, isNeedUpdate = true)
        val bounds: BoundingBox = trackRepository.getTrackBounds(trackId)

        startupAction.i(
            PointSelection.MapViewport(bounds.north, bounds.west, bounds.south, bounds.east, zoom)
        )
    }
}
