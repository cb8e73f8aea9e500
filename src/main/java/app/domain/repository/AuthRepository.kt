package app.domain.repository

import app.map.model.Outcome
import ru.obtavia.domain.models.AuthorizationResponseResult

/**
 * The server's account calls (AuthRepositoryImpl over ApiService). Callers also name it
 * app.data.repository.AuthRepository and app.repository.AuthRepository.
 */
interface AuthRepository {
    suspend fun logout(): Outcome<Unit>
    suspend fun refreshFirebaseToken(accessToken: String, token: String): Outcome<Unit>
    suspend fun deleteAccount(accessToken: String, googleIdToken: String?): Outcome<Unit>
    suspend fun initiatePhoneCall(phone: String): Outcome<Unit>
    suspend fun authorizeByCode(phone: String, code: String): Outcome<AuthorizationResponseResult>
}
