/*
 * Looks up the point's folder, then posts a dialog action carrying both the point and the folder.
 */
package app.map

import ru.obtavia.domain.models.Point

suspend fun handlePointClickJob(viewModel: MapViewModel, point: Point) {
    val folder = viewModel.catalogRepository.getFolder(point.folderId)
    viewModel.mapEvents.postValue(MapDialogAction.ShowPointActionsDialog(point, folder))
}
