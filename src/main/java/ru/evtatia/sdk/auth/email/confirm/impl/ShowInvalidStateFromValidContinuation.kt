/*
 * Hands transition.a, typed over an Invalid state and an Action, to businessLogic.showState, with
 * the same body as ShowInvalidStateContinuation.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.F_2

internal class ShowInvalidStateFromValidContinuation(
    private val businessLogic: EmailConfirmBusinessLogic,
    private val transition: F_2.a_2<EmailConfirm.State.Invalid, EmailConfirm.Action>
) {
    suspend operator fun invoke() = businessLogic.showState(transition.a)
}
