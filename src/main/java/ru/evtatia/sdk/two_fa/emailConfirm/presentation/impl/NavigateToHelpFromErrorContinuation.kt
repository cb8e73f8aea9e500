/*
 * Emits NavigateToHelp through the business logic, the same effect the other help continuation
 * emits, without changing state.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Effect

suspend fun NavigateToHelpFromErrorContinuation(logic: EmailConfirmBusinessLogic) {
    logic.showEffect(Effect.NavigateToHelp)
}
