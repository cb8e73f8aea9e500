/*
 * Asks the logic's interactor to generate a password and returns its result.
 */
package ru.evtatia.sdk.auth.password.create.impl

class GeneratePasswordHandler(private val logic: PasswordCreateBusinessLogic) {
    suspend operator fun invoke() =
        logic.interactor.generatePassword()
}
