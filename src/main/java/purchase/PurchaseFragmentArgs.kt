/*
 * Typed navigation arguments for the purchase screen, read from a Bundle.
 */
package purchase

import android.os.Bundle
import androidx.navigation.NavArgs

data class PurchaseFragmentArgs(
    
    val schemePrice: Int,
    
    val schemeId: String?,
    
    val schemeName: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PurchaseFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = PurchaseFragmentArgs::class.java.classLoader
            val __schemePrice : Int
            // A price is required: a bundle without "scheme_price" throws IllegalArgumentException
            // rather than falling back to a default.
            if (bundle.containsKey("scheme_price")) {
                __schemePrice = bundle.getInt("scheme_price")
            } else {
                throw IllegalArgumentException("Required argument \"scheme_price\" is missing and does not have an android:defaultValue")
            }
            // Id and name are optional and become null when their key is absent; a bundle holding
            // only scheme_price 100 gives PurchaseFragmentArgs(100, null, null).
            val __schemeId : String?
            if (bundle.containsKey("scheme_id")) {
                __schemeId = bundle.getString("scheme_id")
            } else {
                __schemeId = null
            }
            val __schemeName : String?
            if (bundle.containsKey("scheme_name")) {
                __schemeName = bundle.getString("scheme_name")
            } else {
                __schemeName = null
            }
            return PurchaseFragmentArgs(__schemePrice, __schemeId, __schemeName)
        }
    }
}
