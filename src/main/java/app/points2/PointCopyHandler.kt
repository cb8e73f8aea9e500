package app.points2

import androidx.navigation.fragment.findNavController
import extensions.SafeNavigation
import navigation.PointsFragmentDirections
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.domain.models.Point

internal class PointCopyHandler(
    private val fragment: PointsFragment,
) : (Point) -> Unit {

    override fun invoke(point: Point) {
        fragment.run {
            // Only the point id is passed to the copy destination, not the Point itself.
            SafeNavigation.navigate(
                findNavController(),
                PointsFragmentDirections.actionCopyPoint(point.id)
            )
        }
    }
}
