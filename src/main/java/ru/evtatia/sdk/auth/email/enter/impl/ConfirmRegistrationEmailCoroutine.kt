/*
 * Asks the interactor to confirm the registration email for the process named in a ConfirmEmail
 * action.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class ConfirmRegistrationEmailCoroutine(
    private val logic: EmailEnterBusinessLogic,
    private val action: EmailEnter.Action
) {

    suspend operator fun invoke(): EmailEnter.Action {
        // Any other action type fails this cast.
        val processId = (action as EmailEnter.Action.ConfirmEmail).processId
        return logic.interactor.registrationConfirmEmail(processId)
    }
}
