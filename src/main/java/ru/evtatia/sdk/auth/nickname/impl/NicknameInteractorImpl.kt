/*
 * Wraps the account repository's display-name call so callers get a Nickname action instead of a
 * raw success-or-error result.
 */
package ru.evtatia.sdk.auth.nickname.impl

import ru.evtatia.sdk.auth.api.account.AccountRepository
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.nickname.Nickname

internal class NicknameInteractorImpl(
    private val accountRepository: AccountRepository
) : NicknameInteractor {

    override suspend fun displayName(accessToken: String, nickname: String): Nickname.Action {
        // The result is folded: an error is cast to Failure inside SetNicknameFail, and a success
        // value goes into SetNicknameSuccess.
        return accountRepository.displayName(accessToken, nickname)
            .fold(onFailure = { Nickname.Action.SetNicknameFail(it as Failure) },
                onSuccess = { Nickname.Action.SetNicknameSuccess(it) }
            )
    }
}
