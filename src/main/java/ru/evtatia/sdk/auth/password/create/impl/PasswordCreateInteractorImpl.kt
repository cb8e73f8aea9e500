/*
 * Generates passwords locally from a SecureRandom and sends passwords through the process
 * repository. The result is mapped to an action: a success picks one of two actions by the process
 * type, and a failure becomes Expired, SetPasswordFail or PasswordCreateFailure, checked in that
 * order.
 */
package ru.evtatia.sdk.auth.password.create.impl

import java.security.SecureRandom
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.ApiFailure
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.process.isExpiry
import ru.evtatia.sdk.auth.password.create.PasswordCreate

/**
 * Password creation through the sign-in server. A password the server refuses by its rules comes
 * back as an error to show by the field; other refusals are failures.
 */
class PasswordCreateInteractorImpl(private val processRepository: ProcessRepository) : PasswordCreateInteractor {

    private val random = SecureRandom()

    /**
     * Each of the 12 characters is ALPHABET[random.nextInt(57)], uniform over the alphabet; a draw
     * of 0 gives 'a'.
     */
    override suspend fun generatePassword(): PasswordCreate.Action =
        PasswordCreate.Action.SetGeneratedPassword(String(CharArray(GENERATED_LENGTH) { ALPHABET[random.nextInt(ALPHABET.length)] }))

    /**
     * A failure that is neither an expiry, nor an ApiFailure with error type WEAK_PASSWORD, nor a
     * Failure makes the cast throw ClassCastException.
     */
    override suspend fun submitPassword(action: PasswordCreate.Action.Submit, password: String): PasswordCreate.Action =
        processRepository.createPassword(action.processId, password).fold(
            onSuccess = {
                if (it.type == Config.ProcessType.REGISTRATION) {
                    PasswordCreate.Action.RegistrationSetPasswordSuccess(it)
                } else {
                    PasswordCreate.Action.SetPasswordSuccess(it)
                }
            },
            onFailure = {
                when {
                    // Expiry is checked first, so an expired process never reports a weak
                    // password.
                    it.isExpiry() -> PasswordCreate.Action.Expired
                    // The type must equal WEAK_PASSWORD exactly, with case counted.
                    it is ApiFailure && it.error.type == WEAK_PASSWORD -> PasswordCreate.Action.SetPasswordFail(it.error.type)
                    else -> PasswordCreate.Action.PasswordCreateFailure(it as Failure)
                }
            },
        )

    private companion object {
        const val GENERATED_LENGTH = 12
        // 57 characters; l, I, O, 0 and 1 are left out.
        const val ALPHABET = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        const val WEAK_PASSWORD = "WeakPassword"
    }
}
