/*
 * Turns off location following and the GPS status, then looks up a scheme by id. If the scheme has
 * bounds, the map moves to them. If any bound is zero, a no-bounds snackbar is shown and the saved
 * selected point is released. An unknown id stops after the GPS reset.
 */
package app.map

import androidx.lifecycle.viewModelScope
import logging.AppLog
import app.map.model.PointSelection
import app.map2.NoBoundsState
import kotlinx.coroutines.launch

fun MapViewModel.getSchemeBoundsAsync(schemeId: String) {
    viewModelScope.launch {
        savedParams.followLocationEnabled = false
        gpsStatus.value = false

        schemeRepository.findRoute(schemeId)?.let { scheme ->
            if (scheme.south != 0.0 && scheme.east != 0.0 && scheme.north != 0.0 && scheme.west != 0.0) {
                try {
                    // If building MapViewport throws IllegalArgumentException, the catch below
                    // logs the scheme id before trying again.
                    startupAction.value = (
                        PointSelection.MapViewport(north = scheme.north, south = scheme.south, east = scheme.east, west = scheme.west, zoom = 0)
                    )
                } catch (e: IllegalArgumentException) {
                    AppLog.log(e, "Invalid scheme(id=%s) bound", scheme.id)

                    // Retry with north and south swapped
                    startupAction.value = (
                        PointSelection.MapViewport(north = scheme.south, south = scheme.north, east = scheme.east, west = scheme.west, zoom = 0)
                    )
                }
            } else {
                snackbarEvents.value = (NoBoundsState(scheme.title))
                val selectedPoint = savedParams.selectedPoint
                // The point is cleared from savedParams before it is handed to Empty.
                savedParams.selectedPoint = null
                startupAction.value = (PointSelection.Empty(selectedPoint))
            }
        }
    }
}
