/*
 * Passes the action, cast to Submit, to the interactor's enterPassword and returns its result;
 * other actions fail the cast.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

internal class SubmitPasswordCall(
    private val logic: PasswordEnterBusinessLogic,
    private val action: PasswordEnter.Action
) {
    suspend operator fun invoke() =
        logic.interactor.enterPassword(action as PasswordEnter.Action.Submit)
}
