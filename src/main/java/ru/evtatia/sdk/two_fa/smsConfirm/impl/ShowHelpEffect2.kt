/*
 * Suspending invoke makes the business logic emit the ShowHelp effect, taking no input.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

internal class ShowHelpEffect2(private val logic: SmsConfirmBusinessLogic) {

    suspend operator fun invoke() {
        logic.showEffect(SmsConfirm.Effect.ShowHelp)
    }
}
