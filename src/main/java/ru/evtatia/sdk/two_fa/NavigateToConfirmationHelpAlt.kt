package ru.evtatia.sdk.two_fa

import I1.L_2
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class NavigateToConfirmationHelpAlt(
    private val navController: L_2
) : (SessionType) -> Unit {

    override fun invoke(sessionType: SessionType) {
        // Builds the same "ConfirmationHelp/$sessionType" route as NavigateToConfirmationHelp.
        I1.o_2.o(navController, "ConfirmationHelp/$sessionType", null, 6)
    }

}
