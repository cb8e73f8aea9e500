/*
 * Takes the loaded session options. It records them and moves to the first usable session screen,
 * or calls onNoSessions when the list is empty.
 */
package ru.evtatia.sdk.two_fa

import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class OnSessionOptionsLoaded(
    private val sessionTypes: MutableList<SessionType>,
    private val navController: NavHostController,
    private val onNoSessions: () -> Unit,
) : (List<SessionType>) -> Unit {

    override fun invoke(sessionOptions: List<SessionType>) {
        if (sessionOptions.isNotEmpty()) {
            this.sessionTypes.addAll(sessionOptions)
            // The route is the screen for the next available session, then a slash, then that
            // session. The stack is cleared through the start destination.
            navController.navigate(
                navigateTo(getNextAvailableSession(this.sessionTypes)) +
                    "/" + getNextAvailableSession(this.sessionTypes),
                navOptions(NavigateToStartDestination(navController))
            )
        } else {
            onNoSessions()
        }
    }

}
