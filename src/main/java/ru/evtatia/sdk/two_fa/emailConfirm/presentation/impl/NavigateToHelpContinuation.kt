/*
 * Emits the NavigateToHelp effect through the business logic and changes no state.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Effect

suspend fun NavigateToHelpContinuation(logic: EmailConfirmBusinessLogic) {
    logic.showEffect(Effect.NavigateToHelp)
}
