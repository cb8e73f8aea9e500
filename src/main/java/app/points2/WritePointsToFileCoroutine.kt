/*
 * Exports points to the given URI. It writes every point when no folder id is given, and otherwise
 * only that folder's points.
 */
package app.points2

import android.net.Uri
import kotlinx.coroutines.flow.first
import ru.obtavia.domain.models.Point

internal class WritePointsToFileCoroutine(
    private val folderId: Long?,
    private val viewModel: PointsViewModel,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        val points: List<Point> =
            if (folderId == null) {
                viewModel.pointRepository.getAllPoints()
            } else {
                // Room's flow never completes, so its first emission is the folder's points.
                viewModel.pointRepository.getPointsWithFolderNamesByFolder(folderId = folderId).first()
                    .map { it.point }
            }
        viewModel.resources.writePointsToFile(uri, points)
    }
}
