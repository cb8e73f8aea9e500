/*
 * When invoked, builds a ShowNextRegistrationStep effect from the process of a ConfirmEmailSuccess
 * action and passes it to logic.showEffect; any other action type makes the cast throw.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class ShowNextStepOnConfirm(
        private val logic: EmailEnterBusinessLogic,
        private val action: EmailEnter.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        val step = EmailEnter.Effect.ShowNextRegistrationStep((action as EmailEnter.Action.ConfirmEmailSuccess).process)
        logic.showEffect(step)
    }
}
