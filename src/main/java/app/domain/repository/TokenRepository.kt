package app.domain.repository

import app.map.model.Outcome

/**
 * Hands the device's Firebase messaging token to the server for the signed-in user
 * (TokenRepositoryImpl over ApiService). PushNotificationService also names it data.TokenRepository.
 */
interface TokenRepository {
    suspend fun sendToken(accessToken: String, firebaseToken: String): Outcome<Unit>
}
