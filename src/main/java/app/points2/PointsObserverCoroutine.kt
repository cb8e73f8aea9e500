/*
 * Collects the view model's points-with-folder-names flow for as long as the calling coroutine
 * runs. For each list it updates the not-found label, the points adapter and the count text.
 */
package app.points2

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment
import app.map.model.PointWithFolderName

internal suspend fun PointsObserverCoroutine(fragment: PointsFragment) {
    fragment.viewModel.pointsWithFolderNames.collect(PointsListCollector(fragment))
}

internal class PointsListCollector(
    private val fragment: PointsFragment,
) : FlowCollector<List<PointWithFolderName>> {

    override suspend fun emit(value: List<PointWithFolderName>) {
        val list = value

        if (list.isNotEmpty()) {
            fragment.binding.tvPointsNotFound.visibility = View.GONE
        } else {

            // An empty list shows the not-found label only when a search query is set. With no
            // query, the label keeps whatever visibility it had.
            val filterText: String? = fragment.viewModel.state.value.query

            if(!filterText.isNullOrBlank()) {
                fragment.binding.tvPointsNotFound.visibility = View.VISIBLE
            }
        }

        fragment.run {

            pointsAdapter?.submitList(list)
            binding.tvPointsCount.text = fragment.requireContext().getString(R.string.points_count, list.size)
        }
    }
}
