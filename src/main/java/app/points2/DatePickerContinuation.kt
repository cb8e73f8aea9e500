/*
 * Opens a Material date picker for one end of the date filter and hands the chosen day to the view
 * model. showDatePickerDialog reads the current filter, limits the selectable days by the opposite
 * bound and registers handleDateSelected as the confirm listener. The view model setters are
 * launched in viewModelScope, so they are not tied to the dialog's lifetime.
 */
package app.points2

import androidx.lifecycle.viewModelScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.launch
import java.util.Date
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment

internal suspend fun PointsFragment.showDatePickerDialog(pickerType: PickerType) {
    val dateFilter = viewModel.getDateFilter()
    // The start date may not be after the end date, the end date not before the start date
    val constraints = CalendarConstraints.Builder()
        .setValidator(
            when (pickerType) {
                // Every pickerType other than START gets the forward validator, so any such type
                // behaves as the end-date picker.
                PickerType.START -> DateValidatorPointBackward.before(dateFilter.endDate.time)
                else -> DateValidatorPointForward.from(dateFilter.startDate.time)
            }
        )
        .build()

    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setCalendarConstraints(constraints)
        .setTitleText(R.string.select_date)
        .build()

    datePicker.addOnPositiveButtonClickListener { selection ->
        handleDateSelected(pickerType, selection)
    }

    // Shown on the activity's fragment manager rather than the fragment's own, under the tag
    // "datePicker".
    datePicker.show(this.requireActivity().supportFragmentManager, "datePicker")
}

private fun PointsFragment.handleDateSelected(pickerType: PickerType, selection: Long?) {
    when (pickerType) {
        PickerType.START -> {
            // The picker reports the selection as UTC epoch milliseconds, and Date wraps that
            // value unchanged.
            val date = Date(selection!!)
            viewModel.viewModelScope.launch { viewModel.setStartDate(date) }
        }
        else -> {
            val date = Date(selection!!)
            viewModel.viewModelScope.launch { viewModel.setEndDate(date) }
        }
    }
}
