package app.points2

import android.net.Uri
import kotlinx.coroutines.flow.toList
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
                // toList suspends until the flow completes, so the export waits for the whole
                // folder.
                viewModel.pointRepository.getPointsWithFolderNamesByFolder(folderId = folderId).toList()
                    .map { it.point }
            }
        viewModel.resources.writePointsToFile(uri, points)
    }
}
