package ru.evtatia.sdk.two_fa

import I1.L_2
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class OnSessionOptionsLoaded(
    private val sessionTypes: MutableList<SessionType>,
    private val navController: L_2,
    private val onNoSessions: () -> Unit,
) : (List<SessionType>) -> Unit {

    /**
     * Empty options never navigate; onNoSessions is called and sessionTypes is left untouched.
     */
    override fun invoke(sessionOptions: List<SessionType>) {
        if (sessionOptions.isNotEmpty()) {
            // Appends rather than replaces, so repeated loads accumulate entries in the shared
            // list.
            this.sessionTypes.addAll(sessionOptions)
            I1.o_2.o(
                navController,
                navigateTo(getNextAvailableSession(this.sessionTypes)) +
                    "/" + getNextAvailableSession(this.sessionTypes),
                H3.f_2.t(NavigateToStartDestination(navController)),
                4
            )
        } else {
            onNoSessions()
        }
    }

}
