package ru.evtatia.sdk.auth.api.account

import ru.evtatia.sdk.auth.api.SignInApi
import ru.evtatia.sdk.auth.api.read
import ru.evtatia.sdk.auth.api.model.ApiFailure

/** The account calls of the sign-in server, made with the access token a finished process issued. */
class AccountRepository(private val api: SignInApi) {

    /** Sets the account's display name; the name the server kept. */
    suspend fun displayName(accessToken: String, nickname: String): Result<String> =
        api.call("/account/displayName", mapOf("displayName" to nickname), accessToken).read { json ->
            api.errorOf(json)?.let { throw ApiFailure(it) }
            json.get("displayName").asString
        }

    /** The account's login. */
    suspend fun account(accessToken: String): Result<String> =
        api.call("/account", accessToken = accessToken).read { json ->
            api.errorOf(json)?.let { throw ApiFailure(it) }
            json.get("login").asString
        }

    /** Acquires the authorization the host app is given. */
    suspend fun acquireAuthorization(accessToken: String): Result<String> =
        api.call("/authorization", emptyMap<String, String>(), accessToken).read { json ->
            api.errorOf(json)?.let { throw ApiFailure(it) }
            json.get("authorization").asString
        }
}
