/*
 * Reads the view model's date filter, fills the date-interval label with the formatted start and
 * end dates, shows the clear-filter button and passes the same range back to the view model.
 */
package app.points2

import android.view.View
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ui.DateFormatter

internal suspend fun DateFilterLabelCoroutine(fragment: PointsFragment) {
    val rangePoints = fragment.viewModel.getDateFilter()

    fragment.binding.layoutDateFilter.run {

        tvDateInterval.text = String.format(
            fragment.getString(R.string.points_interval_title),
            DateFormatter.format(rangePoints.startDate),
            DateFormatter.format(rangePoints.endDate),
        )

        btnClearFilter.visibility = View.VISIBLE

        fragment.viewModel.setDateFilter(rangePoints)
    }
}
