package app.points2

import ru.obtavia.app.ui.fragments.points.PointsFragment
import utils.AppTypeface

/**
 * Fills the date dialog's start and end fields from the view model's current date filter.
 */
internal suspend fun FilterByDateCoroutine(fragment: PointsFragment) {
    val rangePoints = fragment.viewModel.getDateFilter()

    fragment.dateFilterDialogBinding.run {
        tvStartDate.text = AppTypeface.formatDate(rangePoints.startDate)
        tvEndDate.text = AppTypeface.formatDate(rangePoints.endDate)
    }
}
