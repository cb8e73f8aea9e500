/*
 * Uploads the device's Firebase token for the signed-in user: the access token goes as a Bearer
 * header, and safeApiCall wraps the reply in an Outcome.
 */
package app.data.repository

import app.domain.repository.TokenRepository
import app.map.model.Outcome
import app.network.ApiService
import app.network.safeApiCall
import ru.obtavia.domain.models.FirebaseTokenBody

internal class TokenRepositoryImpl(private val api: ApiService) : TokenRepository {
    override suspend fun sendToken(accessToken: String, firebaseToken: String): Outcome<Unit> =
        safeApiCall { api.updateFirebaseToken("Bearer $accessToken", FirebaseTokenBody(firebaseToken)) }
}
