/*
 * Deletes a point in the view model scope and posts a list to errorEvents.
 */
package app.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.Point

fun MapViewModel.deletePoint(point: Point) {
    viewModelScope.launch {
        // A null result from deletePoint posts an empty list. Any other result posts one key, such
        // as point_marker|5 for point 5.
        errorEvents.postValue(
            pointRepository.deletePoint(point.id)
                ?.let { listOf("point_marker|${point.id}") }
                ?: emptyList()
        )
    }
}
