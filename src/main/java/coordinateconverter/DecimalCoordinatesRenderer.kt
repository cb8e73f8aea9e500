/*
 * Writes the decimal latitude and longitude into the two degree inputs with Double.toString,
 * keeping the sign.
 */
package coordinateconverter

import ru.obtavia.app.databinding.CoordinatesConverterBinding

class DecimalCoordinatesRenderer(
    private val binding: CoordinatesConverterBinding
) : (Double, Double) -> Unit {

    override fun invoke(latitude: Double, longitude: Double) {
        binding.latitudeInput.setText(latitude.toString())
        binding.longitudeInput.setText(longitude.toString())
    }
}
