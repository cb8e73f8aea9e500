/*
 * Invoking it starts an auth session through the logic's interactor, taking the process id from
 * the InitialError state, not from config.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class InitialErrorStateStartAuthSession(
    private val logic: EmailConfirmBusinessLogic,
    private val initialError: EmailConfirm.State.InitialError
) {
    suspend operator fun invoke() = logic.interactor.startAuthSession(initialError.processId)
}
