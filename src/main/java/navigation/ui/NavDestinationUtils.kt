package navigation.ui

import I1.E_2

internal object NavDestinationUtils {

    @JvmStatic
    fun E_2.hasDestinationId(destinationId: Int): Boolean {
        // True when any destination returned by E_2.a_2.c for this one has h equal to
        // destinationId.
        return E_2.a_2.c(this).any { it.h == destinationId }
    }
}
