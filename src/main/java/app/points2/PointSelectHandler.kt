/*
 * Acts as a point callback. It turns off location following, stores the point as the map position
 * in preferences and then opens the map screen.
 */
package app.points2

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.map.model.LocationState
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.domain.models.Point

class PointSelectHandler(
    private val fragment: PointsFragment,
) : (Point) -> Unit {

    override fun invoke(point: Point) {
        fragment.run {
            viewModel.preferences.run {
                followLocationEnabled = false
                mapPosition = LocationState.Exist(point)
            }
            findNavController().navigate(
                R.id.mapFragment,
                null,
                navOptions {
                    // Popping up to the map fragment inclusively removes any existing map entry
                    // first, so the back stack ends with a single map screen.
                    popUpTo(R.id.mapFragment) { inclusive = true }
                },
            )
        }
    }
}
