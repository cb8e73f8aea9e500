/*
 * Rebuilds the image dialog's navigation argument, the preview string, from a Bundle, and
 * fromBundle rejects a missing key and a null value alike with IllegalArgumentException.
 */
package app.melrevan

import androidx.navigation.NavArgs
import android.os.Bundle

data class ImageDialogArgs(
  val preview: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImageDialogArgs {
      // Points the bundle at this class's class loader before any value is read from it.
      bundle.classLoader = ImageDialogArgs::class.java.classLoader
      val __preview : String?
      if (bundle.containsKey("preview")) {
        __preview = bundle.getString("preview")
        if (__preview == null) {
          throw IllegalArgumentException("Argument \"preview\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"preview\" is missing and does not have an android:defaultValue")
      }
      return ImageDialogArgs(__preview)
    }
  }
}
