/*
 * Runs the interactor's code validation on the code and secret length carried by a CodeChanged
 * action.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ValidateChangedCode(
    private val logic: EmailConfirmBusinessLogic,
    private val action: EmailConfirm.Action
) {
    /**
     * After the cast, action is smart-cast, so secretLength reads the same CodeChanged; other
     * actions throw ClassCastException.
     */
    suspend operator fun invoke() = logic.interactor.validateCode(
        code = (action as EmailConfirm.Action.CodeChanged).code,
        secretLength = action.secretLength
    )
}
