/*
 * When invoked, builds a ShowNextRegistrationStep effect from the process of a
 * SendEmailRegistrationSuccess action and hands it to logic.showEffect; any other action makes the
 * cast throw.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class ShowNextStepEffect2(
        private val logic: EmailEnterBusinessLogic,
        private val action: EmailEnter.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        val step = EmailEnter.Effect.ShowNextRegistrationStep((action as EmailEnter.Action.SendEmailRegistrationSuccess).process)
        logic.showEffect(step)
    }
}
