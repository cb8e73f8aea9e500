/*
 * Delegates password recovery to the interactor held by the logic and returns its result.
 */
package ru.evtatia.sdk.auth.password.enter.impl

internal class RecoverPasswordCall(
    private val logic: PasswordEnterBusinessLogic
) {
    suspend operator fun invoke() = logic.interactor.recoverPassword()
}
