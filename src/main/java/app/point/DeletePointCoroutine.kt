/*
 * Deletes the point's image file, if it has one, then the point record selected by
 * viewModel.pointId.
 */
package app.point

import ru.obtavia.domain.models.Point

suspend fun DeletePointCoroutine(point: Point, viewModel: PointViewModel) {
    point.imagePath?.let { pathS -> viewModel.fileStorage.delete(pathS) }
    viewModel.pointRepository.deletePoint(viewModel.pointId)
    return
}
