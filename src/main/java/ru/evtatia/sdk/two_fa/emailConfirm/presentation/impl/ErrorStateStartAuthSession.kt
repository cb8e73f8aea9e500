/*
 * Invoking it starts an auth session through the logic's interactor, using the process id held by
 * the Error state.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class ErrorStateStartAuthSession(
    private val logic: EmailConfirmBusinessLogic,
    private val error: EmailConfirm.State.Error
) {
    suspend operator fun invoke() = logic.interactor.startAuthSession(error.processId)
}
