/*
 * Navigates to the route ConfirmationHelp/ followed by the session type's toString, which for an
 * enum is its constant name.
 */
package ru.evtatia.sdk.two_fa

import androidx.navigation.NavHostController
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class NavigateToConfirmationHelp(
    private val navController: NavHostController
) : (SessionType) -> Unit {

    override fun invoke(sessionType: SessionType) {
        navController.navigate("ConfirmationHelp/$sessionType")
    }

}
