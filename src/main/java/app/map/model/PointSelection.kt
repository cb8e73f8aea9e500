package app.map.model

import ru.obtavia.domain.models.Point

sealed class PointSelection {
    /**
     * Bounds to show, in the order every caller passes them: north, west, south, east.
     */
    class MapViewport(
        val north: Double,
        val west: Double,
        val south: Double,
        val east: Double,
        val zoom: Int
    ) : PointSelection()

    /**
     * Empty still carries the selected point, which may be null.
     */
    data class Empty(val selectedPoint: Point?) : PointSelection()
}
