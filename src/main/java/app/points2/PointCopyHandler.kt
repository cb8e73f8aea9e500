/*
 * Acts as a point callback that navigates, through navigateSafe, from the points screen to the
 * copy-point destination, passing only the point's id.
 */
package app.points2

import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafe
import ru.obtavia.app.ui.fragments.points.PointsFragmentDirections
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.domain.models.Point

class PointCopyHandler(
    private val fragment: PointsFragment,
) : (Point) -> Unit {

    override fun invoke(point: Point) {
        fragment.run {
            findNavController().navigateSafe(PointsFragmentDirections.actionCopyPoint(point.id))
        }
    }
}
