/*
 * Opens the point details screen for a saved point, passing only its id under argPointId, where
 * NavigateToLocationAction passes coordinates.
 */
package app.map

import ru.obtavia.app.R

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import ru.obtavia.domain.models.Point

class OpenPointDetailsAction(private val fragment: BaseMapFragment) : (Point) -> Unit {
    override fun invoke(point: Point) {
        fragment.findNavController().navigate(
            R.id.action_mapFragment_to_pointDetailsFragment,
            bundleOf("argPointId" to point.id),
            null
        )
    }
}
