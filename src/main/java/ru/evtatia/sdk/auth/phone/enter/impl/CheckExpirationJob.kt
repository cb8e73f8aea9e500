/*
 * Casts the incoming action to CheckExpiration and returns the action that the interactor's
 * expiration check produces.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

internal suspend fun checkExpirationJob(
    logic: PhoneEnterBusinessLogic,
    check: PhoneEnter.Action
): PhoneEnter.Action {
    // Any other action type throws ClassCastException here.
    val checkExpiration = check as PhoneEnter.Action.CheckExpiration
    return logic.interactor.checkExpiration(checkExpiration)
}
