/*
 * Runs the interactor's code validation on the code and secret length stored in a Progress state,
 * returning its result unchanged.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ValidateProgressCode(
    private val logic: EmailConfirmBusinessLogic,
    private val progress: EmailConfirm.State.Progress
) {
    suspend operator fun invoke() = logic.interactor.validateCode(
        code = progress.code,
        secretLength = progress.secretLength
    )
}
