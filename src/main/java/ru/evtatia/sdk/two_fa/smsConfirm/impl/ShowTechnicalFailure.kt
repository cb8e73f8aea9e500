/*
 * Wraps the failure from a TechnicalFail action in a ShowFailure effect and emits it through
 * logic; any other action makes the cast throw.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

class ShowTechnicalFailure(
    private val logic: SmsConfirmBusinessLogic,
    private val action: SmsConfirm.Action
) {
    suspend operator fun invoke() {
        logic.showEffect(SmsConfirm.Effect.ShowFailure((action as SmsConfirm.Action.TechnicalFail).failure))
    }
}
