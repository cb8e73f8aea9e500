/*
 * Wraps the account repository's two calls, folding each Result into the next finishing action.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import ru.evtatia.sdk.auth.api.account.AccountRepository
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess

/** Loads the account, then acquires the authorization, through the sign-in server. */
class AuthFinishingSuccessInteractorImpl(private val accountRepository: AccountRepository) : AuthFinishingSuccessInteractor {

    override suspend fun account(action: AuthFinishingSuccess.Action.LoadAccount): AuthFinishingSuccess.Action =
        accountRepository.account(action.accessToken).fold(
            onSuccess = { AuthFinishingSuccess.Action.LoadAcquire(action.accessToken) },
            onFailure = { AuthFinishingSuccess.Action.Fail(it as Failure) },
        )

    /**
     * Success carries the returned authorization into AcquireSuccess; a failure becomes Fail.
     */
    override suspend fun acquireAuthorization(action: AuthFinishingSuccess.Action.LoadAcquire): AuthFinishingSuccess.Action =
        accountRepository.acquireAuthorization(action.accessToken).fold(
            onSuccess = { AuthFinishingSuccess.Action.AcquireSuccess(it) },
            onFailure = { AuthFinishingSuccess.Action.Fail(it as Failure) },
        )
}
