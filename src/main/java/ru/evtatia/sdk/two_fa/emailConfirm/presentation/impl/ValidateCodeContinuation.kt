/*
 * Validates a typed code through the interactor against the code length of the Content state's
 * session.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Action
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State.Content

suspend fun ValidateCodeContinuation(logic: EmailConfirmBusinessLogic, action: Action, state: Content) =
    logic.interactor.validateCode(
        (action as Action.CodeChanged).confirmCode,
        state.session.codeLength
    )
