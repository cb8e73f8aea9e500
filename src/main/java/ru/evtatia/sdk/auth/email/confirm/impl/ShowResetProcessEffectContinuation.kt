/*
 * Emits the fixed ResetProcess effect through businessLogic.showEffect and needs no transition or
 * action.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowResetProcessEffectContinuation(
    private val businessLogic: EmailConfirmBusinessLogic
) {
    /**
     * The block body makes invoke return Unit and drops any result from showEffect.
     */
    suspend operator fun invoke() {
        businessLogic.showEffect(EmailConfirm.Effect.ResetProcess)
    }
}
