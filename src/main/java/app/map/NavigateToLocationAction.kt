/*
 * Opens the point details screen for a bare coordinate rather than a saved point.
 */
package app.map

import ru.obtavia.app.R

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.map.model.Coordinates

class NavigateToLocationAction(
    private val fragment: BaseMapFragment,
    private val location: Coordinates,
) : () -> Unit {
    override fun invoke() {
        // Coordinates are narrowed to Float, which keeps about seven significant digits, so
        // 37.6173 survives while further decimals may round.
        fragment.findNavController().navigate(
            R.id.action_mapFragment_to_pointDetailsFragment,
            bundleOf(
                "argLatitude" to location.latitude.toFloat(),
                "argLongitude" to location.longitude.toFloat()
            ),
            null
        )
    }
}
