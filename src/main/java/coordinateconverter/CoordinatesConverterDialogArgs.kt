/*
 * Holds the latitude and longitude passed to the converter dialog through navigation, read back
 * from a Bundle.
 */
package coordinateconverter

import android.os.Bundle
import androidx.navigation.NavArgs

data class CoordinatesConverterDialogArgs(
    val latitude: Float = 0f,
    val longitude: Float = 0f
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoordinatesConverterDialogArgs {
            bundle.classLoader = CoordinatesConverterDialogArgs::class.java.classLoader
            // A missing key yields 0f instead of failing, which matches the constructor defaults.
            return CoordinatesConverterDialogArgs(
                if (bundle.containsKey("latitude")) bundle.getFloat("latitude") else 0f,
                if (bundle.containsKey("longitude")) bundle.getFloat("longitude") else 0f
            )
        }
    }
}
