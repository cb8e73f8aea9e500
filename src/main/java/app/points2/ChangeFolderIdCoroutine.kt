/*
 * Saves a copy of each point with folderId set to id, one sequential repository update per point;
 * an empty list does nothing.
 */
package app.points2

import ru.obtavia.domain.models.Point

suspend fun ChangeFolderIdCoroutine(
    points: List<Point>,
    viewModel: PointsViewModel,
    id: Long
) {
    points.forEach { point ->
        val updatedPoint = point.copy(folderId = id)
        viewModel.pointRepository.updatePoint(updatedPoint)
    }
}
