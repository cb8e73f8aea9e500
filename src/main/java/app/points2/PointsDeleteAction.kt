/*
 * A no-argument function object that deletes the given points on an IO-dispatched coroutine and
 * then calls onDeleted.
 */
package app.points2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.domain.models.Point

internal class PointsDeleteAction(
    val fragment: PointsFragment,
    val points: List<Point>,
    val onDeleted: () -> Unit
) : (()->Unit) {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val toDelete = points
        // A standalone scope, so the delete is not cancelled with the fragment or view model;
        // onDeleted runs right after launch, without waiting for the delete to complete.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.pointRepository.deletePoints(toDelete)
        }
        onDeleted()
    }
}
