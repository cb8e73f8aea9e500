/*
 * Rebuilds the store fragment's navigation arguments from a Bundle, checking each key by hand. Any
 * absent key throws IllegalArgumentException, and the two water fields also reject a stored null.
 */
package app.melrevan

import android.os.Bundle
import androidx.navigation.NavArgs

data class SchemesStoreFragmentArgs(
  val waterIdArg: String,
  val waterNameArg: String,
  val schemeIdArg: String?
) : NavArgs {
  companion object {
    @JvmStatic

    fun fromBundle(bundle: Bundle): SchemesStoreFragmentArgs {
      // Setting the class loader before any read makes the bundle unparcel its contents with this
      // class's loader.
      bundle.classLoader = SchemesStoreFragmentArgs::class.java.classLoader
      val __waterIdArg : String?
      if (bundle.containsKey("water_id_arg")) {
        __waterIdArg = bundle.getString("water_id_arg")
        if (__waterIdArg == null) {
          throw IllegalArgumentException("Argument \"water_id_arg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"water_id_arg\" is missing and does not have an android:defaultValue")
      }
      val __waterNameArg : String?
      if (bundle.containsKey("water_name_arg")) {
        __waterNameArg = bundle.getString("water_name_arg")
        if (__waterNameArg == null) {
          throw IllegalArgumentException("Argument \"water_name_arg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"water_name_arg\" is missing and does not have an android:defaultValue")
      }
      val __schemeIdArg : String?
      if (bundle.containsKey("scheme_id_arg")) {
        // scheme_id_arg must be present but may hold null. For example, water_id_arg "a",
        // water_name_arg "b" and scheme_id_arg null give Args("a", "b", null), while omitting the
        // key throws.
        __schemeIdArg = bundle.getString("scheme_id_arg")
      } else {
        throw IllegalArgumentException("Required argument \"scheme_id_arg\" is missing and does not have an android:defaultValue")
      }
      return SchemesStoreFragmentArgs(__waterIdArg, __waterNameArg, __schemeIdArg)
    }
  }
}
