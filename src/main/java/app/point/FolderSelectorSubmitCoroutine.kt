/*
 * Takes one snapshot of the folder flow and resubmits it to the folder adapter without the given
 * folder; a null folder keeps every entry.
 */
package app.point

import kotlinx.coroutines.flow.first
import ru.obtavia.app.ui.fragments.point.PointFragment
import app.map.model.Folder
import app.map.model.FolderWithPointsCount

suspend fun FolderSelectorSubmitCoroutine(pointFragment: PointFragment, folder: Folder?) {
    val adapter = pointFragment.folderAdapter.value
    val value: List<FolderWithPointsCount> = pointFragment.viewModel.foldersFlow.first()
    adapter.submitList(value.filter({ x -> folder == null || x.folder.id != folder.id }))
}
