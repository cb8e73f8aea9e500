/*
 * Implements the login entry steps using a login repository and a server time source.
 * checkExpiration compares the process deadline with server time, not device time, and returns
 * Submit or Expired. enterIdentifier sends the identifier and repeats the request while the server
 * answers with ErrorProcessingRequest. It then turns the final response or failure into a success
 * or failure action.
 */
package ru.evtatia.sdk.auth.api.login.impl

import kotlinx.coroutines.delay

import org.threeten.bp.OffsetDateTime

import ru.evtatia.sdk.auth.api.login.LoginEnter
import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierErrorResponse
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierSuccessResponse
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.model.toFailure
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository

public class LoginEnterInteractorImpl(
    private val loginRepository: LoginRepository,
    private val serverTimeRepository: ServerTimeRepository
) : LoginEnterInteractor {

    override suspend fun checkExpiration(processId: String, expireAt: OffsetDateTime): LoginEnter.Action {
        // isAfter is strict, so an expireAt equal to the current server time counts as expired.
        val after = expireAt.isAfter(serverTimeRepository.getCurrentDateTime())
        return if (after) LoginEnter.Action.Submit(processId) else LoginEnter.Action.Expired
    }

    override suspend fun enterIdentifier(value: String, processId: String): LoginEnter.Action {
        // Repeats the request while the server reports it is still processing, at most five times
        for (attempt in 1..5) {
            val result = loginRepository.enterIdentifier(processId, LoginEnterIdentifierRequest(value))
            val error = (result.getOrNull() as? LoginEnterIdentifierErrorResponse)?.error
            // Returns on any result other than a still-processing error. It also returns on the
            // fifth attempt whatever the result, so a fifth processing reply becomes a
            // LoginEnterFailure built by toFailure instead of another wait.
            if (error !is ErrorProcessingRequest || attempt >= 5) {
                // The throwable of a failed Result is cast to Failure, so the repository must fail
                // only with Failure instances.
                return result.fold(
                    onSuccess = { response ->
                        when (response) {
                            is LoginEnterIdentifierSuccessResponse ->
                                LoginEnter.Action.EnterIdentifierSuccess(response.process)
                            is LoginEnterIdentifierErrorResponse ->
                                LoginEnter.Action.LoginEnterFailure(response.error.toFailure())
                        }
                    },
                    onFailure = { LoginEnter.Action.LoginEnterFailure(it as Failure) }
                )
            }
            // Runs only when error is ErrorProcessingRequest. The wait is retryAfter in
            // milliseconds, so 1500 pauses 1.5 s, and a null retryAfter means retrying at once.
            delay(error.retryAfter?.toLong() ?: 0L)
        }
        return LoginEnter.Action.LoginEnterFailure(TechnicalFailure())
    }
}
