package app.points2

import b8.G_2
import b8.V_2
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
        G_2.a(V_2.b_3).launch {
            viewModel.pointRepository.deletePoints(toDelete)
        }
        // Runs right after launch, before the deletion has necessarily finished.
        onDeleted()
    }
}
