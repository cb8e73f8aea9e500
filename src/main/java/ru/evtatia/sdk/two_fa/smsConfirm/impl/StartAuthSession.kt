/*
 * Starts an auth session through the interactor for the Content state's process id and returns the
 * interactor's result.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

class StartAuthSession (
    private val logic: SmsConfirmBusinessLogic,
    private val content: SmsConfirm.State.Content
) {
    suspend operator fun invoke() =
        logic.interactor.startAuthSession(
            content.processId
        )
}
