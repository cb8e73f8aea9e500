package app.map.model

import ru.obtavia.domain.models.Point

sealed class PointSelection {
    class MapViewport(
        val north: Double,
        val south: Double,
        val east: Double,
        val west: Double,
        val zoom: Int
    ) : PointSelection()

    /**
     * Empty still carries the selected point, which may be null.
     */
    data class Empty(val selectedPoint: Point?) : PointSelection()
}
