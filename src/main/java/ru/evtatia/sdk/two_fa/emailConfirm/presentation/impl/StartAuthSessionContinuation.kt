/*
 * Starts an auth session through the interactor, using only the process id from Content state.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State.Content

suspend fun StartAuthSessionContinuation(logic: EmailConfirmBusinessLogic, state: Content) =
    logic.interactor.startAuthSession(state.processId)
