package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

/** What the password creation logic asks of the outside. */
interface PasswordCreateInteractor {
    suspend fun generatePassword(): PasswordCreate.Action
    suspend fun submitPassword(action: PasswordCreate.Action.Submit, password: String): PasswordCreate.Action
}
