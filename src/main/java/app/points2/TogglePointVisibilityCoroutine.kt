/*
 * Saves a copy of the point with its visibility flag inverted through the point repository.
 */
package app.points2

import ru.obtavia.domain.models.Point

internal class TogglePointVisibilityCoroutine(private val viewModel: PointsViewModel, private val point: Point) {
    suspend operator fun invoke() {
        viewModel.pointRepository.updatePoint(point.copy(visible = !point.visible))
    }
}
