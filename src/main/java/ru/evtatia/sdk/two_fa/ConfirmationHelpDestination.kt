/*
 * Draws the confirmation help screen for one back stack entry. It passes the entry's session type,
 * the config's help-action flag and a back action that pops the stack.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.ConfirmationHelpController
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class ConfirmationHelpDestination(
    private val config: Config,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        (backStackEntry.arguments?.getSerializable("sessionType") as? SessionType)?.let {
            ConfirmationHelpController(
                it,
                config.confirmationHelpActionVisible,
                NavigateBack(navController)
            )
        }
    }

}
