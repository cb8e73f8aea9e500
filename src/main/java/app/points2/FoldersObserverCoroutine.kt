/*
 * Collects the view model's folders flow for as long as the calling coroutine runs. Each emitted
 * list goes to a collector that updates the folders adapter and whether the folder section is
 * shown.
 */
package app.points2

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.map.model.FolderWithPointsCount
import ru.obtavia.app.ui.fragments.points.PointsFragment

internal suspend fun FoldersObserverCoroutine(fragment: PointsFragment) {
    fragment.viewModel.folders.collect(FoldersListCollector(fragment))
}

internal class FoldersListCollector(
    private val fragment: PointsFragment,
) : FlowCollector<List<FolderWithPointsCount>> {

    override suspend fun emit(value: List<FolderWithPointsCount>) {
        val list = value

        fragment.run {
            foldersAdapter.submitList(list)
            val linearLayout = fragment.binding.foldersRecyclerView
            val titleScrollView = fragment.binding.tvFolders
            val isListNotEmpty = list.isNotEmpty()
            // An empty list hides both the folder list and its title with GONE, so they take no
            // layout space.
            val visibility = if (isListNotEmpty) View.VISIBLE else View.GONE
            linearLayout.visibility = visibility
            titleScrollView.visibility = visibility
        }
    }
}
