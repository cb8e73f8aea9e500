package water

import android.os.Bundle
import androidx.navigation.NavArgs

/** The water screen's arguments: with id and name it opens that water's schemes at once. */
data class WaterFragmentArgs(
    val waterId: String? = null,
    val waterName: String? = null,
    val movementToWaterId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WaterFragmentArgs(
            bundle.getString("waterId"),
            bundle.getString("waterName"),
            bundle.getString("movementToWaterId"),
        )
    }
}
