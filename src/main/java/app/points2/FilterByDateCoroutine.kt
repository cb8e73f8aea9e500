/*
 * Copies the view model's current date filter into the date dialog's start and end fields,
 * formatted by DateFormatter.
 */
package app.points2

import ru.obtavia.app.ui.fragments.points.PointsFragment
import ui.DateFormatter

internal suspend fun FilterByDateCoroutine(fragment: PointsFragment) {
    val rangePoints = fragment.viewModel.getDateFilter()

    fragment.dateFilterDialogBinding.run {
        tvStartDate.text = DateFormatter.format(rangePoints.startDate)
        tvEndDate.text = DateFormatter.format(rangePoints.endDate)
    }
}
