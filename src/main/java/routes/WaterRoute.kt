/*
 * Navigation to the water screen through the global action, carrying the water's id and name and
 * the id of the water to move to.
 */
package routes

import android.os.Bundle
import androidx.navigation.NavDirections
import compat.bundleOf
import ru.obtavia.app.R

/** To the water screen with its arguments (WaterFragmentArgs' names). */
data class WaterRoute(
    val waterId: String?,
    val waterName: String?,
    val movementToWaterId: String?,
) : NavDirections {
    override val actionId: Int = R.id.action_global_waterFragment

    /**
     * Rebuilt from the three fields on every read.
     */
    override val arguments: Bundle
        get() = bundleOf(
            "waterId" to waterId,
            "waterName" to waterName,
            "movementToWaterId" to movementToWaterId,
        )
}
