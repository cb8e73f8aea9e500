package app.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.BoundingBox
import app.map.model.PointSelection

fun MapViewModel.getTrackBoundsAsync(trackId: Long, zoom: Int) {
    viewModelScope.launch {
        // Following is disabled so the camera stays on the track bounds.
        savedParams.followLocationEnabled = false
        gpsStatus.value = false

        // The track is made visible before its bounds are read. Both steps run in order.
        trackRepository.countRideFlags(trackId, true)
        val bounds: BoundingBox = trackRepository.getRideBounds(trackId)

        startupAction.value = (
            PointSelection.MapViewport(north = bounds.north, south = bounds.south, east = bounds.east, west = bounds.west, zoom = zoom)
        )
    }
}
