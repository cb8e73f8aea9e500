/*
 * Turns a point-selection command into either a camera move or a drawn rectangle on the delegate's
 * map manager. An empty selection centres the camera on the selected point, else on the saved
 * location, else on a fixed default position. A viewport command draws its bounds at its zoom.
 */
package app.clicks

import app.map.model.Coordinates
import app.map.model.LocationState
import app.map.model.PointSelection

class MapCommandHandler(
    private val delegate: MapDelegate,
) : (PointSelection) -> Unit {
    override fun invoke(command: PointSelection) {
        when (command) {
            is PointSelection.Empty -> with(delegate) {
                // A saved zoom takes precedence; the event source's current zoom level is used
                // only when none is saved.
                val zoom = viewModel.savedParams.zoom?.toDouble() ?: eventSource.zoomLevel
                val point = command.selectedPoint
                val position = if (point != null) {
                    Coordinates(point.latitude, point.longitude)
                } else {
                    val location = viewModel.savedParams.myLocation
                    // Falls back to a fixed default position when no location is known
                    if (location is LocationState.Exist) Coordinates(
                        location.point.latitude,
                        location.point.longitude
                    ) else Coordinates(53.0291, 45.2709)
                }
                // This camera move passes updateSaveState as false, unlike a call that asks for
                // the saved state to be updated.
                mapManager.moveCamera(
                    position = position,
                    zoom = zoom,
                    updateSaveState = false
                )
            }

            is PointSelection.MapViewport -> with(delegate) {
                mapManager.drawRectangle(
                    north = command.north,
                    south = command.south,
                    east = command.east,
                    west = command.west,
                    zoom = command.zoom
                )
            }
        }
    }
}
