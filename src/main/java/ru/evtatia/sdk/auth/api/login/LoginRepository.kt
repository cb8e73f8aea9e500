/*
 * Wraps the sign-in server's login endpoints for a process and turns their JSON answers into typed
 * results through SignInApi.
 */
package ru.evtatia.sdk.auth.api.login

import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.SignInApi
import ru.evtatia.sdk.auth.api.read
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierErrorResponse
import ru.evtatia.sdk.auth.api.login.method.LoginEnterOauthCodeRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierResponse
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierSuccessResponse

/** The login calls of the sign-in server. */
class LoginRepository(private val api: SignInApi) {
    /**
     * Posts the identifier to the process. A server refusal comes back as a successful Result
     * holding an error response; only an unreachable server or an unreadable answer makes the
     * Result fail.
     */
    suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): Result<LoginEnterIdentifierResponse> =
        api.call("/processes/$processId/identifier", request).read { json ->
            when (val error = api.errorOf(json)) {
                // No error means the answer must hold a process; a missing one throws inside read
                // and becomes a TechnicalFailure.
                null -> LoginEnterIdentifierSuccessResponse(api.processOf(json.getAsJsonObject("process")))
                else -> LoginEnterIdentifierErrorResponse(error)
            }
        }

    /** Sends the code a social sign-in page handed back; the answer is the process's next step. */
    suspend fun enterOauthCode(processId: String, request: LoginEnterOauthCodeRequest): Result<Process> =
        api.process("/processes/$processId/oauth", request)
}
