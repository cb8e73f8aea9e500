package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Opens the next available session of the [PhoneCall.State.Content] state's next session type.
 */
internal class HandleContentOpenNextSession(
    private val logic: PhoneCallBusinessLogic,
    private val content: PhoneCall.State.Content
) {

    suspend operator fun invoke() {
        // Emits an effect, not a state; the session type is taken from the content.
        logic.showEffect(PhoneCall.Effect.OpenNextAvailableSession(content.nextSessionType))
    }

}
