/*
 * Starts an authentication session through the interactor, reusing the process id that the error
 * state carries.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun PhoneCallBusinessLogic.handleErrorStartSession(state: PhoneCall.State.Error) =
    interactor.startAuthSession(processId = state.processId)
