/*
 * Deletes one point when invoked, launching the suspend deletePoint in the map view model's
 * coroutine scope.
 */
package app.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.Point

class DeletePointAction(
    private val fragment: BaseMapFragment,
    private val point: Point,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.mapViewModel
        // viewModelScope lets the deletion outlive the fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.deletePoint(point)
        }
    }
}
