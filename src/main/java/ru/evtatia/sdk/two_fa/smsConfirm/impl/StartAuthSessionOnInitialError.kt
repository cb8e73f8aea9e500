/*
 * Suspending invoke starts an auth session through the logic's interactor, using the captured
 * InitialError state's process id.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

internal class StartAuthSessionOnInitialError(
    private val logic: SmsConfirmBusinessLogic,
    private val error: SmsConfirm.State.InitialError
) {

    suspend operator fun invoke() = logic.interactor.startAuthSession(error.processId)
}
