package ru.evtatia.sdk.two_fa

import I1.L_2
import I1.O_2

internal class NavigateToStartDestination(
    private val navController: L_2
) : (O_2) -> Unit {
    override fun invoke(navOptionsBuilder: O_2) {
        // PopUpToInclusive is passed, so the pop-up-to destination is removed as well.
        navOptionsBuilder.a(navController.i().h, PopUpToInclusive)
    }
}
