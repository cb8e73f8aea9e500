/*
 * Takes the process id from a ConfirmPhone action and returns the interactor's action for
 * confirming that registration.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

internal suspend fun confirmPhoneJob(
    logic: PhoneEnterBusinessLogic,
    confirm: PhoneEnter.Action
): PhoneEnter.Action {
    // Throws ClassCastException if the action is not ConfirmPhone.
    val processId = (confirm as PhoneEnter.Action.ConfirmPhone).processId
    return logic.interactor.registrationConfirmPhone(processId)
}
