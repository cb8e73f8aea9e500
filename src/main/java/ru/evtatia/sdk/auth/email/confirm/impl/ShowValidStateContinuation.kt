/*
 * Hands transition.a, from a transition typed over a Valid state and an Action, to
 * businessLogic.showState and returns its result.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.F_2

internal class ShowValidStateContinuation(
    private val businessLogic: EmailConfirmBusinessLogic,
    private val transition: F_2.a_2<EmailConfirm.State.Valid, EmailConfirm.Action>
) {
    suspend operator fun invoke() = businessLogic.showState(transition.a)
}
