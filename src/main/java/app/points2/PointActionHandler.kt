/*
 * Acts as a point callback. Each call launches a coroutine in the view model's scope that toggles
 * the given point's visibility, so the work follows the view model's lifetime.
 */
package app.points2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.domain.models.Point

class PointActionHandler(
    private val fragment: PointsFragment,
) : (Point) -> Unit {

    override fun invoke(point: Point) {
        with(fragment) {
            val pointsViewModel = viewModel
            pointsViewModel.viewModelScope.launch {
                TogglePointVisibilityCoroutine(pointsViewModel, point)()
            }
        }
    }
}
