/*
 * Pushes the ConfirmationHelp route with the session type's string form as its path segment.
 */
package ru.evtatia.sdk.two_fa

import androidx.navigation.NavHostController
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class NavigateToConfirmationHelpAlt(
    private val navController: NavHostController
) : (SessionType) -> Unit {

    override fun invoke(sessionType: SessionType) {
        navController.navigate("ConfirmationHelp/$sessionType")
    }

}
