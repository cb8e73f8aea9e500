/*
 * Forwards each authentication call to ApiService inside safeApiCall, so network results and
 * failures come back as an Outcome instead of being thrown. The only state is the injected api,
 * and callers pass the access token in themselves wherever an endpoint takes one.
 */
package app.data.repository

import app.domain.repository.AuthRepository
import app.map.model.Outcome
import app.network.ApiService
import app.network.safeApiCall
import ru.obtavia.domain.InitiatePhoneCallResponseBody
import ru.obtavia.domain.models.AuthorizationResponseResult
import ru.obtavia.domain.models.CodeAuthorizationResponseBody
import ru.obtavia.domain.models.FirebaseTokenBody
import ru.obtavia.domain.models.TokenAuthorizationResponseBody

class AuthRepositoryImpl(private val api: ApiService) : AuthRepository {

    override suspend fun logout(): Outcome<Unit> = safeApiCall { api.logout() }

    override suspend fun refreshFirebaseToken(accessToken: String, token: String): Outcome<Unit> =
        safeApiCall { api.updateFirebaseToken(accessToken, FirebaseTokenBody(token = token)) }

    /**
     * Without a Google ID token, the access token authenticates the removal. With one, no access
     * token is sent and the Google token goes in the request body.
     */
    override suspend fun deleteAccount(accessToken: String, googleIdToken: String?): Outcome<Unit> =
        if (googleIdToken == null) {
            safeApiCall {api.removeAccount(accessToken, tokenAuthorizationResponseBody = TokenAuthorizationResponseBody(""))}
        } else {
            safeApiCall { api.removeAccount(null, TokenAuthorizationResponseBody(googleIdToken)) }
        }

    /**
     * Starts phone login by sending the number to sendAuthCode; authorizeByCode then exchanges
     * phone plus code for the authorization result.
     */
    override suspend fun initiatePhoneCall(phone: String): Outcome<Unit> =
        safeApiCall { api.sendAuthCode(InitiatePhoneCallResponseBody(phone = phone)) }

    override suspend fun authorizeByCode(phone: String, code: String): Outcome<AuthorizationResponseResult> =
        safeApiCall { api.authorizePhone(CodeAuthorizationResponseBody(phone = phone, code = code)) }

}
