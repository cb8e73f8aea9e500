/*
 * Wraps the error state's next session type in an OpenNextAvailableSession effect and emits it
 * through showEffect instead of changing state.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun PhoneCallBusinessLogic.handleErrorOpenNextSession(state: PhoneCall.State.Error) {
    val effect = PhoneCall.Effect.OpenNextAvailableSession(state.nextSessionType)
    showEffect(effect)
}
