package ru.evtatia.sdk.two_fa

import I1.L_2
import androidx.compose.runtime.Composable
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.ConfirmationHelpController
import ru.evtatia.sdk.two_fa.domain.SessionType

/**
 * Shows help for one session type and goes back through NavigateBack.
 */
internal class ConfirmationHelpDestination(
    private val config: Config,
    private val navController: L_2
) {

    @Composable
    operator fun invoke(scope: s.y_2, backStackEntry: I1.l_2) {
        // Renders nothing if the entry has no arguments or no SessionType stored under
        // "sessionType".
        backStackEntry.a()?.getParcelable<SessionType>("sessionType")?.let {
            ConfirmationHelpController(
                it,
                config.confirmationHelpActionVisible,
                NavigateBack(navController)
            )
        }
    }

}
