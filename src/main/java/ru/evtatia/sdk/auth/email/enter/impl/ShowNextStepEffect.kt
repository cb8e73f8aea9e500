/*
 * Turns a SendEmailSuccess action into a ShowNextStep effect that carries its process; any other
 * action type fails the cast.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class ShowNextStepEffect(
    private val logic: EmailEnterBusinessLogic,
    private val action: EmailEnter.Action
) {

    suspend operator fun invoke() {
        logic.showEffect(
            EmailEnter.Effect.ShowNextStep((action as EmailEnter.Action.SendEmailSuccess).process)
        )
    }
}
