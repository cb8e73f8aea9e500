package app.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigation that is skipped instead of throwing when the screen is no longer where the action starts
 * (a second tap while a transition runs, or a screen left meanwhile).
 */
object NavigationUtils {
    /**
     * Navigates by [actionId] only while the current destination is [fromDestinationId].
     */
    @JvmStatic
    fun navigateFrom(navController: NavController, @IdRes fromDestinationId: Int, @IdRes actionId: Int) {
        if (navController.currentDestination?.id == fromDestinationId) {
            navController.navigate(actionId)
        }
    }
}

/**
 * Navigates only when the current destination has the action of [directions].
 */
fun NavController.navigateSafe(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
