/*
 * Shows the transition builder's current content state through the logic; the state is read when
 * invoke runs, not at construction.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.march.Transition

class ShowProgressContentStateFourthHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val transition: Transition.Builder<PasswordCreate.State.Content, PasswordCreate.Action>,
) {
    suspend operator fun invoke() =
        logic.showState(transition.state)
}
