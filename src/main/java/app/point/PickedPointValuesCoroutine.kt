/*
 * Looks up the folder with the point's folderId in the catalog repository and publishes it,
 * possibly null, as the selected folder.
 */
package app.point

import ru.obtavia.app.ui.fragments.point.PointFragment
import app.map.model.Folder
import ru.obtavia.domain.models.Point

suspend fun PickedPointValuesCoroutine(pf: PointFragment, point: Point) {
    val selectedFolder: Folder? =
        pf.viewModel.catalogRepository.getFolder(point.folderId)
    pf.viewModel.selectedFolder.value = selectedFolder
}
