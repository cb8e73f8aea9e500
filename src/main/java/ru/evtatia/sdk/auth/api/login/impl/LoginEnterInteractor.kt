/*
 * Declares the two suspend steps of the login entry flow, and each step returns a
 * LoginEnter.Action.
 */
package ru.evtatia.sdk.auth.api.login.impl

import org.threeten.bp.OffsetDateTime

import ru.evtatia.sdk.auth.api.login.LoginEnter

public interface LoginEnterInteractor {

    public abstract suspend fun checkExpiration(processId: String, expireAt: OffsetDateTime): LoginEnter.Action

    public abstract suspend fun enterIdentifier(value: String, processId: String): LoginEnter.Action
}
