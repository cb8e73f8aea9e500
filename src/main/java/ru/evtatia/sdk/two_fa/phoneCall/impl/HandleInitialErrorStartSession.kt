/*
 * Starts an authentication session through the interactor with the process id kept in the
 * InitialError state.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun PhoneCallBusinessLogic.handleInitialErrorStartSession(
    state: PhoneCall.State.InitialError
) = interactor.startAuthSession(processId = state.processId)
