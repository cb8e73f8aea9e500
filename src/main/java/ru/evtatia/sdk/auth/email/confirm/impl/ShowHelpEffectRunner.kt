/*
 * Emits the ShowHelp effect through the business logic on every invocation, with no other input.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowHelpEffectRunner(private val logic: EmailConfirmBusinessLogic) {
    
    suspend operator fun invoke() {
        logic.showEffect(EmailConfirm.Effect.ShowHelp)
    }
}
