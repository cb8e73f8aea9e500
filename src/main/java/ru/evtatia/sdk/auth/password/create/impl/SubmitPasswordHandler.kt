/*
 * Sends the Submit action and the content state's firstPassword to the interactor's submitPassword
 * and returns its result; other action types make the cast throw.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

class SubmitPasswordHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val action: PasswordCreate.Action,
    private val content: PasswordCreate.State.Content,
) {
    suspend operator fun invoke() =
        logic.interactor.submitPassword(action as PasswordCreate.Action.Submit, content.firstPassword)
}
