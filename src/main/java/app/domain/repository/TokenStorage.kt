package app.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's id and tokens (UserRepositoryImpl keeps them in LocalStorage). Callers also
 * name it app.data.repository.TokenStorage, app.repository.TokenStorage, domain.TokenStorage,
 * repository.TokenStorage and Fa.TokenStorage.
 */
interface TokenStorage {
    fun getUserId(): String?
    fun getAccessToken(): String?
    fun getGoogleIdToken(): String?
    fun saveAccessToken(token: String)
    fun saveRefreshToken(token: String)
    fun saveUserId(userId: String)
    fun clearTokens()
    fun accessTokenFlow(): Flow<String>

    /** Gets new tokens with the stored refresh token; the new access token, or null. */
    suspend fun refreshTokens(): String?
}
