/*
 * Sends the fixed ShowHelp effect through showEffect, the same effect ShowHelpEffectOnProgress
 * sends.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowHelpEffectOnValid(
    private val logic: EmailConfirmBusinessLogic
) {
    suspend operator fun invoke() {
        logic.showEffect(
            EmailConfirm.Effect.ShowHelp
        )
    }
}
