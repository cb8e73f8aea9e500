/*
 * Hands the transition builder's content state to the logic's showState, reading it only when
 * invoke runs, not at construction time.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.march.Transition

class ShowProgressContentStateHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val transition: Transition.Builder<PasswordCreate.State.Content, PasswordCreate.Action>,
) {
    suspend operator fun invoke() =
        logic.showState(transition.state)
}
