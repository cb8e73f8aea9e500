/*
 * Back action that pops the top entry off the given controller's back stack.
 */
package ru.evtatia.sdk.two_fa

import androidx.navigation.NavHostController

internal class NavigateBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
