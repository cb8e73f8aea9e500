/*
 * Runs the interactor's expiry check for a queued action.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class CheckExpirationCoroutine(
    private val logic: EmailEnterBusinessLogic,
    private val action: EmailEnter.Action
) {

    suspend operator fun invoke(): EmailEnter.Action {
        // The action must be CheckExpiration; any other type throws ClassCastException.
        return logic.interactor.checkExpiration(action as EmailEnter.Action.CheckExpiration)
    }
}
