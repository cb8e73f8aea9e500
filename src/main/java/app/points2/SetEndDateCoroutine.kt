/*
 * Sets the end of the date filter in the UI state, creating the filter when it is absent.
 */
package app.points2

import java.util.Date

internal class SetEndDateCoroutine(private val viewModel: PointsViewModel, private val date: Date) {
    suspend operator fun invoke() {
        val uiState = viewModel.uiState
        val currentState = uiState.value

        val dateFilter = currentState.dateFilter
        if (dateFilter != null) {
            uiState.value = currentState.copy(dateFilter = dateFilter.copy(endDate = date))
        } else {
            // Фильтра по датам ещё нет — создаём новый
            val start = viewModel.getOldestPointDate()
            uiState.value = currentState.copy(dateFilter = DateFilter(startDate = start, endDate = date))
        }
    }
}
