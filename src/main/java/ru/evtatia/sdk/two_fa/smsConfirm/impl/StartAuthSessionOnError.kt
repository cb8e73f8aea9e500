/*
 * Suspending invoke starts an auth session through the logic's interactor, using the captured
 * Error state's process id.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

internal class StartAuthSessionOnError(
    private val logic: SmsConfirmBusinessLogic,
    private val error: SmsConfirm.State.Error
) {

    suspend operator fun invoke() = logic.interactor.startAuthSession(error.processId)
}
