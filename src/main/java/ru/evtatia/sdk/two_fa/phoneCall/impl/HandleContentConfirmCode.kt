package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Confirms the code of a [PhoneCall.Action.ConfirmCode] action while handling the [PhoneCall.State.Content] state.
 */
internal class HandleContentConfirmCode(
    private val logic: PhoneCallBusinessLogic,
    private val content: PhoneCall.State.Content,
    private val action: PhoneCall.Action
) {

    /**
     * The action must be ConfirmCode or the cast throws; process id and attempts left come from
     * the content state.
     */
    suspend operator fun invoke() =
        logic.interactor.confirmCode(
            content.processId,
            (action as PhoneCall.Action.ConfirmCode).code,
            content.session.attemptsLeft
        )

}
