package app.points2

import android.view.View
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment
import utils.AppTypeface

/**
 * Shows the current date range in the filter label, reveals the clear button, and writes the same
 * range back to the view model.
 */
internal suspend fun DateFilterLabelCoroutine(fragment: PointsFragment) {
    val rangePoints = fragment.viewModel.getDateFilter()

    fragment.binding.layoutDateFilter.run {

        tvDateInterval.text = String.format(
            fragment.getString(R.string.points_interval_title),
            AppTypeface.formatDate(rangePoints.startDate),
            AppTypeface.formatDate(rangePoints.endDate),
        )

        btnClearFilter.visibility = View.VISIBLE

        fragment.viewModel.setDateFilter(rangePoints)
    }
}
