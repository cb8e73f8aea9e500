/*
 * Fills the degree-minute-second layout from six values: degrees and minutes as whole numbers, and
 * seconds rounded through the dialog's view model.
 */
package coordinateconverter

import kotlin.math.abs
import ru.obtavia.app.databinding.CoordinatesConverterBinding
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog

class FullCoordinatesRenderer(
    private val binding: CoordinatesConverterBinding,
    private val dialog: CoordinatesConverterDialog
) : (Double, Double, Double, Double, Double, Double) -> Unit {

    override fun invoke(
        lat: Double,
        lon: Double,
        latMin: Double,
        lonMin: Double,
        latSec: Double,
        lonSec: Double
    ) {
        // Each value loses its sign through abs, and degrees and minutes are truncated by toInt,
        // so 12.9 minutes shows 12.
        binding.latitudeInput.setText(abs(lat).toInt().toString())
        binding.longitudeInput.setText(abs(lon).toInt().toString())
        binding.latitudeInputMinutes.setText(abs(latMin).toInt().toString())
        binding.longitudeInputMinutes.setText(abs(lonMin).toInt().toString())
        // Only the seconds keep a fractional part.
        binding.latitudeInputSeconds.setText(
            dialog.viewModel.roundCoordinate(abs(latSec)).toString())
        binding.longitudeInputSeconds.setText(
            dialog.viewModel.roundCoordinate(abs(lonSec)).toString())
    }
}
