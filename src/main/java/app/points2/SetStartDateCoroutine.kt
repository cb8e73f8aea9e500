/*
 * Sets the start of the date filter in the UI state, creating the filter when it is absent.
 */
package app.points2

import java.util.Date

internal class SetStartDateCoroutine(private val viewModel: PointsViewModel, private val startDate: Date) {
    suspend operator fun invoke() {
        val uiState = viewModel.uiState
        val currentState = uiState.value

        val dateFilter = currentState.dateFilter
        if (dateFilter != null) {
            uiState.value = currentState.copy(dateFilter = dateFilter.copy(startDate = startDate))
        } else {
            // Фильтра по датам ещё нет — создаём новый
            val end = viewModel.getNewestPointDate()
            uiState.value = currentState.copy(dateFilter = DateFilter(startDate = startDate, endDate = end))
        }
    }
}
