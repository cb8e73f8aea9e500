package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

/** What the password entry logic asks of the outside, for one process. */
interface PasswordEnterInteractor {
    suspend fun enterPassword(action: PasswordEnter.Action.Submit): PasswordEnter.Action
    suspend fun recoverPassword(): PasswordEnter.Action
}
