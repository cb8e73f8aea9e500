/*
 * Stores the user ID and tokens under fixed shared-preference keys and renews them through the
 * API. Writes use apply, so they reach disk asynchronously while later reads in this process
 * already see them. accessTokenFlow exposes the access token as a state flow bound to a preference
 * listener, and refreshTokens sends the stored refresh token through safeApiCall.
 */
package app.data.repository

import app.domain.repository.TokenStorage
import app.map.model.Outcome
import app.network.ApiService
import app.network.safeApiCall
import app.prefs.AccessTokenListener
import app.prefs.LocalStorage
import app.prefs.SharedPrefsListenerFinish
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import ru.obtavia.domain.models.AuthorizationResponseResult
import ru.obtavia.domain.models.RefreshTokenResponseBody

/**
 * Реализация репозитория аутентификации.
 *
 * @param storage Хранилище для токенов и ID пользователя.
 * @param authApi Сервис для вызова API обновления токена.
 */
class UserRepositoryImpl(
    private val storage: LocalStorage,
    private val authApi: ApiService
) : TokenStorage {

    override fun getUserId(): String? = storage.preferences.getString("user_id", null)

    override fun getAccessToken(): String?  = storage.preferences.getString("access_token", null)

    override fun getGoogleIdToken(): String? = storage.preferences.getString("google_id_token", null)

    override fun saveAccessToken(token: String) {
        storage.preferences.edit().putString("access_token", token).apply()
    }

    override fun saveRefreshToken(token: String) {
        storage.preferences.edit().putString("refresh_token", token).apply()
    }

    override fun saveUserId(userId: String) {
        storage.preferences.edit().putString("user_id", userId).apply()
    }

    /**
     * Writes empty strings instead of removing the keys, so the getters then return an empty
     * string rather than null, and refreshTokens treats the blank refresh token as absent; user_id
     * stays in place.
     */
    override fun clearTokens() {
        storage.preferences.edit().putString("refresh_token", "").apply()
        storage.preferences.edit().putString("access_token", "").apply()
        storage.preferences.edit().putString("google_id_token", "").apply()
    }

    override fun accessTokenFlow(): Flow<String> {

        // Seeded with the stored token, or an empty string when none exists, so a collector gets a
        // value immediately.
        val liveData = MutableStateFlow(storage.preferences.getString("access_token", "") as String)

        val prefsListener = AccessTokenListener(liveData, storage.preferences)
        storage.preferences.registerOnSharedPreferenceChangeListener(prefsListener)

        // Unregisters the preference listener once the flow finishes
        val prefsListenerFinish = SharedPrefsListenerFinish(storage.preferences, prefsListener, null)

        // The cast lets the finish handler serve as the onCompletion action; flowOn runs upstream
        // work on the IO dispatcher.
        @Suppress("UNCHECKED_CAST")
        return liveData.onCompletion(prefsListenerFinish as suspend FlowCollector<String>.(Throwable?) -> Unit).flowOn(Dispatchers.IO)
    }


    override suspend fun refreshTokens(): String? {
        val currentRefreshToken = storage.preferences.getString("refresh_token", null)
        // A missing or blank refresh token returns null without making a request.
        if (currentRefreshToken.isNullOrBlank()) return null

        val requestBody = RefreshTokenResponseBody(currentRefreshToken)

        val response = safeApiCall {
            authApi.refreshToken(body = requestBody)
        }

        // On success both new tokens are saved before the access token is returned; any other
        // outcome returns null and leaves the stored tokens unchanged.
        return when (response) {
            is Outcome.Success -> {
                val data = response.value as AuthorizationResponseResult
                saveAccessToken(data.accessToken)
                saveRefreshToken(data.refreshToken)
                data.accessToken
            }
            else -> {
                null
            }
        }
    }
}
