/*
 * Asks the interactor for the next available session option, passing the error state's next
 * session type.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun PhoneCallBusinessLogic.handleErrorNextSessionOption(
    state: PhoneCall.State.Error
) = interactor.nextAvailableSessionOption(state.nextSessionType)
