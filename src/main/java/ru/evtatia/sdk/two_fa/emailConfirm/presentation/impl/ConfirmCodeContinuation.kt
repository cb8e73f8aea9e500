/*
 * Asks the interactor to confirm the entered code, passing the process id, the code and the
 * session's remaining attempts from Content state.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State.Content

suspend fun ConfirmCodeContinuation(logic: EmailConfirmBusinessLogic, state: Content) =
    with(state) {
        logic.interactor.confirmCode(
            processId,
            confirmCode,
            state.session.attemptsLeft
        )
    }
