/*
 * Options block that pops every entry up to and including the graph's start destination, so the
 * next screen becomes the new root.
 */
package ru.evtatia.sdk.two_fa

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateToStartDestination(
    private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(navController.graph.startDestinationId, PopUpToInclusive)
    }
}
