package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Requests the next available session option for the [PhoneCall.State.Content] state's next session type.
 */
internal class HandleContentNextSessionOption(
    private val logic: PhoneCallBusinessLogic,
    private val content: PhoneCall.State.Content
) {

    /**
     * Looks up by the content's nextSessionType only; the interactor's result is returned
     * unchanged.
     */
    suspend operator fun invoke() = logic.interactor.nextAvailableSessionOption(content.nextSessionType)

}
