/*
 * Sends the email typed into the current Content state through the interactor, together with the
 * SendEmail action, and returns the action the interactor gives back.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class SendEmailCoroutine(
    private val logic: EmailEnterBusinessLogic,
    private val action: EmailEnter.Action,
    private val content: EmailEnter.State.Content
) {

    suspend operator fun invoke(): EmailEnter.Action {
        return logic.interactor.sendEmail(
            action = action as EmailEnter.Action.SendEmail,
            email = content.email
        )
    }
}
