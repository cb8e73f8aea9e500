package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Starts an auth session for the process of the [PhoneCall.State.Content] state.
 */
internal class HandleContentStartAuthSession(
    private val logic: PhoneCallBusinessLogic,
    private val content: PhoneCall.State.Content
) {

    /**
     * Only the content's processId is passed; its session is not used here.
     */
    suspend operator fun invoke() = logic.interactor.startAuthSession(content.processId)

}
