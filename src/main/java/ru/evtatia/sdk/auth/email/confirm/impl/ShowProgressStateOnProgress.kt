/*
 * Publishes the Progress state taken from the given transition step through showState, returning
 * that call's result unchanged.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.Transition

internal class ShowProgressStateOnProgress(
    private val logic: EmailConfirmBusinessLogic,
    private val progress: Transition.Step<EmailConfirm.State.Progress, EmailConfirm.Action>
) {
    suspend operator fun invoke() = logic.showState(
        progress.value
    )
}
