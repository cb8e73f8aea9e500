/*
 * Renders each Filter emitted by the view model's state flow onto the points screen.
 * collectPointsState suspends for as long as the flow is collected and passes every value to
 * PointsStateCollector. The collector updates three sections in turn: folder selection, date
 * filter and search query, each with a set branch and a cleared branch. It also writes back to the
 * view model's selectedIndex and the folders adapter's selectedPosition, so those values are
 * shared between this collector and the adapter.
 */
package app.points2

import android.view.View
import androidx.lifecycle.lifecycleScope
import ui.DateFormatter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment

internal suspend fun PointsFragment.collectPointsState() {
    viewModel.state.collect(PointsStateCollector(this))
}

private class PointsStateCollector(private val fragment: PointsFragment) : FlowCollector<Filter> {
    override suspend fun emit(value: Filter) {
        if (value.folder != null) {
            fragment.binding.tvSelectFolder.text = fragment.getString(R.string.cancel_selected_folder)
            fragment.binding.btnShowAll.visibility = View.VISIBLE
            // With a folder set, the adapter's current selection is copied into the view model so
            // both agree on the selected row.
            fragment.viewModel.selectedIndex = fragment.foldersAdapter.selectedPosition
        } else {
            fragment.binding.tvSelectFolder.text = fragment.getString(R.string.select_folder)
            fragment.binding.btnShowAll.visibility = View.GONE
            // The old row must be redrawn before selectedPosition is reset; swapping these two
            // lines would notify position -1 and leave the old highlight on screen.
            fragment.foldersAdapter.notifyItemChanged(fragment.foldersAdapter.selectedPosition)
            fragment.foldersAdapter.selectedPosition = -1
        }
        if (value.dateFilter != null) {
            // Reading dialogBindingLazy.value creates the dialog binding if needed, so its start
            // and end fields match the filter before the dialog is ever opened.
            fragment.dialogBindingLazy.value.tvStartDate.text = DateFormatter.format(value.dateFilter.startDate)
            fragment.dialogBindingLazy.value.tvEndDate.text = DateFormatter.format(value.dateFilter.endDate)
            fragment.binding.layoutDateFilter.tvFilter.text = String.format(fragment.getString(R.string.selected_date_filter),
                DateFormatter.format(value.dateFilter.startDate),
                DateFormatter.format(value.dateFilter.endDate))
            fragment.binding.layoutDateFilter.btnClearFilter.visibility = View.VISIBLE
        } else {
            // Launched on the view lifecycle scope, so it is cancelled when the fragment's view is
            // destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                FilterByDateCoroutine(fragment)
            }
            fragment.binding.layoutDateFilter.tvFilter.text = fragment.getString(R.string.select_filter_date)
            fragment.binding.layoutDateFilter.btnClearFilter.visibility = View.GONE
        }
        // A null query and a blank one such as "  " are handled the same way: the search chip and
        // the not-found text are hidden, and the input is cleared.
        if (value.query == null || value.query.isBlank()) {
            fragment.binding.layoutSearchFilter.root.visibility = View.GONE
            fragment.binding.tvPointsNotFound.visibility = View.GONE
            fragment.binding.search.queryInput.text?.clear()
            fragment.binding.search.queryInput.hint = fragment.getString(R.string.search)
            fragment.setSearchVisible(false)
        } else {
            fragment.binding.layoutSearchFilter.root.visibility = View.VISIBLE
            fragment.binding.layoutSearchFilter.tvFilter.text = value.query
            fragment.binding.layoutSearchFilter.btnClearFilter.visibility = View.VISIBLE
        }
    }
}
