/*
 * Validates a typed code through the interactor against the code length of the Error state's
 * session.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Action
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State.Error

suspend fun ValidateErrorCodeContinuation(logic: EmailConfirmBusinessLogic, action: Action, state: Error) =
    logic.interactor.validateCode(
        (action as Action.CodeChanged).confirmCode,
        state.session.codeLength
    )
