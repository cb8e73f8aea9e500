/*
 * Deletes each point's image through the remote repository, skipping points with no imagePath, and
 * only afterwards removes all points from the point repository.
 */
package app.points2

suspend fun DeleteAllPointsCoroutine(viewModel: PointsViewModel) {
    val pointRepository = viewModel.pointRepository
    val points = pointRepository.getAllPoints()
    points.forEach { point ->
        point.imagePath?.let { i ->
            viewModel.remoteRepository.delete(i)
        }
    }
    pointRepository.deleteAllPoints()
}
