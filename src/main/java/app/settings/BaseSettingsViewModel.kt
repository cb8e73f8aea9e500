/*
 * Exposes the settings screen's state to the UI as LiveData and runs account actions in
 * viewModelScope. Sign-in status, the keep-screen-on setting and the azimuth sensor type are
 * streamed from repository flows. The last news item and the no-news flag only change when
 * getLastNews is called. deleteAccount (on success) and logout both end in clearAccountData, which
 * calls the settings and token stores' clear methods in a separate coroutine.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.domain.repository.AuthRepository
import app.domain.repository.NewsRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.map.model.AuthState
import app.map.model.Outcome
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import logging.AppLog
import ru.obtavia.domain.models.News

class BaseSettingsViewModel(
    private val authRepository: AuthRepository,
    private val userRepository: TokenStorage,
    val settingsRepository: SettingsRepository,
    private val dataCleaner: PaymentRepository,
    private val newsRepository: NewsRepository,
) : ViewModel() {

    /**
     * Collects the token flow only while observed. A blank token (empty or whitespace only) maps
     * to SignedOut. Any other token maps to SignedIn with the account identifier read at that
     * moment, so each token change re-emits.
     */
    val accountSignStatusLiveData = liveData {
        userRepository.accessTokenFlow().collect { token ->
            val state = if (token.isBlank()) {
                AuthState.SignedOut
            } else {
                AuthState.SignedIn(settingsRepository.getAccountIdentifier())
            }
            emit(state)
        }
    }

    /**
     * Starts with no value, and keeps its previous item when a later fetch returns nothing or
     * fails.
     */
    private val _lastNewsData = MutableLiveData<News?>()
    val lastNewsLiveData: LiveData<News?> = _lastNewsData

    // true when there is no news to show
    private val _keepScreenOn = MutableLiveData(false)
    val keepScreenOnLiveData: LiveData<Boolean> = _keepScreenOn

    val keepScreenOnSettingLiveData = liveData {
        settingsRepository.getKeepScreenOnFlow().collect {
            emit(it)
        }
    }

    val azimuthSensorTypeLiveData = liveData {
        settingsRepository.getAzimuthSensorTypeFlow().collect {
            emit(it)
        }
    }

    fun deleteAccount(
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        viewModelScope.launch {
            // A missing access token is sent as an empty string, while the Google token is passed
            // through unchanged.
            val accessToken = userRepository.getAccessToken().orEmpty()
            val googleIdToken = userRepository.getGoogleIdToken()
            val result = authRepository.deleteAccount(accessToken, googleIdToken)
            when (result) {
                is Outcome.Success -> {
                    // clearAccountData launches its own coroutine, so onSuccess runs before that
                    // cleanup has finished.
                    clearAccountData()
                    onSuccess()
                }
                is Outcome.ErrorWithCode -> {
                    onError(result.message)
                }
                is Outcome.Failure -> {
                    // If the exception or its message is null, onError is never called, but the
                    // exception is still logged.
                    val message = result.exception?.message
                    message?.let { onError(message) }
                    AppLog.logError(result.exception)
                }
            }
        }
    }

    private fun clearAccountData() {
        viewModelScope.launch {
            settingsRepository.clearAccount()
            userRepository.clearTokens()
            dataCleaner.countAllSchemes()
            FirebaseCrashlytics.getInstance().log("")
        }
    }

    fun getLastNews() {
        viewModelScope.launch {
            when (val result = newsRepository.getLastNews()) {
                is Outcome.Success -> {
                    val news = result.value
                    // Only news[0] is published; for a list of three items, lastNews becomes the
                    // first one and the flag becomes false.
                    if (news.isNullOrEmpty()) {
                        _keepScreenOn.value = true
                    } else {
                        _lastNewsData.value = news[0]
                        _keepScreenOn.value = false
                    }
                }
                is Outcome.ErrorWithCode -> {
                    _keepScreenOn.value = true
                }
                is Outcome.Failure -> {
                    AppLog.logError(result.exception)
                    _keepScreenOn.value = true
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
            // Local cleanup starts only after authRepository.logout() returns, whatever that call
            // produced.
            clearAccountData()
        }
    }
}
