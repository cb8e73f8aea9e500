package navigation.ui

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

internal object NavDestinationUtils {

    @JvmStatic
    fun NavDestination.hasDestinationId(destinationId: Int): Boolean {
        // True when this destination or any graph above it has destinationId as its id.
        return hierarchy.any { it.id == destinationId }
    }
}
