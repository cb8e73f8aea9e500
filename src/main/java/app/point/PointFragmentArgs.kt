/*
 * Navigation arguments of the point screen, read from a Bundle key by key. Any absent key gets its
 * default, so -1 means no point id and 1000 in both coordinates means no position was passed.
 */
package app.point

import android.os.Bundle
import androidx.navigation.NavArgs

data class PointFragmentArgs(val argPointId: Long = -1, val argLatitude: Float = 1000.0F, val argLongitude: Float = 1000.0F) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PointFragmentArgs {
            bundle.setClassLoader(PointFragmentArgs::class.java.classLoader)
            return PointFragmentArgs(
                if (bundle.containsKey("argPointId")) bundle.getLong("argPointId") else -1, 
                if (bundle.containsKey("argLatitude")) bundle.getFloat("argLatitude") else 1000.0F, 
                if (bundle.containsKey("argLongitude")) bundle.getFloat("argLongitude") else 1000.0F
            )
        }
    }
}
