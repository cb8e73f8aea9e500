/*
 * Validates the email carried by a ChangeEmail action through the interactor; any other action
 * type fails the cast.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class ValidateChangedEmail(
    private val logic: EmailEnterBusinessLogic,
    private val action: EmailEnter.Action
) {

    suspend operator fun invoke(): EmailEnter.Action {
        val changeEmailAction = action as EmailEnter.Action.ChangeEmail
        return logic.interactor.validateEmail(changeEmailAction.email)
    }
}
