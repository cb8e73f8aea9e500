/*
 * Publishes the Invalid state from the given transition step via showState, behaving exactly like
 * ShowInvalidStateOnProgress.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.Transition

internal class ShowInvalidStateOnRetry(
    private val logic: EmailConfirmBusinessLogic,
    private val state: Transition.Step<EmailConfirm.State.Invalid, EmailConfirm.Action>
) {
    suspend operator fun invoke() = logic.showState(
            state.value
    )
}
