package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Checks the code of a [PhoneCall.Action.CodeChanged] action against the session's code length
 * while handling the [PhoneCall.State.Content] state.
 */
internal class HandleContentCodeCheck(
    private val logic: PhoneCallBusinessLogic,
    private val action: PhoneCall.Action,
    private val content: PhoneCall.State.Content
) {

    /**
     * The action must be CodeChanged or the cast throws; the length limit comes from the content's
     * session.
     */
    suspend operator fun invoke() =
        logic.interactor.checkCode((action as PhoneCall.Action.CodeChanged).code, content.session.codeLength)

}
