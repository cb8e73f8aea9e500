package ru.evtatia.sdk.two_fa

import I1.L_2

/**
 * Bound to the controller given at construction, so each controller needs its own instance.
 */
internal class NavigateBack(
    private val navController: L_2
) : () -> Unit {
    override fun invoke() {
        navController.q()
    }
}
