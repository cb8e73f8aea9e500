/*
 * Feeds every emission of the view model's folder flow into the folder picker. A non-empty list
 * makes the selectFolder group visible (0 is View.VISIBLE), attaches the fragment's folder adapter
 * and submits the folders minus the selected one. An empty list leaves the view as it was.
 */
package app.point

import kotlinx.coroutines.flow.FlowCollector
import ru.obtavia.app.ui.fragments.point.PointFragment
import app.map.model.FolderWithPointsCount

class FolderListCollector(val fragment: PointFragment) : FlowCollector<List<FolderWithPointsCount>> {
    override suspend fun emit(value: List<FolderWithPointsCount>) {
        if (value.isNotEmpty()) {
            val binding = fragment.binding
            val group = binding.selectFolder
            group.setVisibility(0)
            val adapter = fragment.folderAdapter.value
            binding.foldersRecyclerView.setAdapter(adapter)

            val currentFolderId = fragment.viewModel.selectedFolder.value?.id ?: -1L
            val predicate = { x: FolderWithPointsCount -> x.folder.id != currentFolderId }
            adapter.submitList(value.filter(predicate))
        }
    }

}

suspend fun FolderSelectorCoroutine(pf: PointFragment) {
    val action = FolderListCollector(pf)
    // Suspends until the flow completes or the calling coroutine is cancelled.
    pf.viewModel.foldersFlow.collect(action)
}
