package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.map.model.Outcome
import app.network.ApiService
import app.network.safeApiCall
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.obtavia.domain.models.FirebaseTokenBody

/**
 * Hands the push (FCM) token to the server when the device is online and a user is signed in
 * (TaskResultListener calls it when the last hand-over is unknown or older than 30 days); the time
 * of a hand-over that succeeded is kept.
 */
class NetworkChecker(private val context: Context) : KoinComponent {
    private val apiService: ApiService by inject()
    private val tokenStorage: TokenStorage by inject()
    private val settings: SettingsRepository by inject()

    fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    suspend fun loadScheme(token: String) {
        if (!isOnline()) return
        val accessToken = tokenStorage.getAccessToken()
        if (accessToken.isNullOrBlank()) return
        val outcome = safeApiCall {
            apiService.updateFirebaseToken("Bearer $accessToken", FirebaseTokenBody(token))
        }
        if (outcome is Outcome.Success) settings.setLastSendFirebaseTokenDate(System.currentTimeMillis())
    }
}
