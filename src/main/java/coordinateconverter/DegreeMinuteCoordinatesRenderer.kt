/*
 * Fills the degree-minute layout, with whole degrees in the degree inputs and rounded minutes in
 * the minute inputs.
 */
package coordinateconverter

import kotlin.math.abs
import ru.obtavia.app.databinding.CoordinatesConverterBinding
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog

class DegreeMinuteCoordinatesRenderer(
    private val binding: CoordinatesConverterBinding,
    private val dialog: CoordinatesConverterDialog
) : (Double, Double, Double, Double) -> Unit {

    override fun invoke(
        lat: Double,
        lon: Double,
        latFractional: Double,
        lonFractional: Double
    ) {
        // abs drops the sign and toInt truncates, so -55.75 shows 55; the hemisphere is not
        // written to these fields.
        binding.latitudeInput.setText(abs(lat).toInt().toString())
        binding.longitudeInput.setText(abs(lon).toInt().toString())
        binding.latitudeInputMinutes.setText(dialog.viewModel.roundCoordinate(abs(latFractional)).toString())
        binding.longitudeInputMinutes.setText(dialog.viewModel.roundCoordinate(abs(lonFractional)).toString())
    }
}
