/*
 * Drives a two-step phone login. requestCall runs requestPhoneCall on the view model's scope,
 * which sets the loading flag and posts the server's answer as an AuthState. verifyPhoneCode then
 * trades the phone and code for tokens and posts an OperationResult. Each repository Outcome maps
 * to a UI state: Success moves forward, ErrorWithCode carries the server's message, and a plain
 * Failure becomes Initial or Error.
 */
package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di2.AuthState
import app.di2.OperationResult
import app.di2.SingleLiveEvent
import app.domain.repository.AuthRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.map.model.Outcome
import kotlinx.coroutines.launch

/**
 * Phone login for LogInDialog: asks the server to send a code to the phone, then trades phone and
 * code for the user's tokens.
 */
class LogInViewModel(
    private val authRepository: AuthRepository,
    private val tokenStorage: TokenStorage,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    val mutableIsLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = mutableIsLoading

    // One-shot results: the view model is the activity's, so a later login must not replay the last one's.
    private val mutablePhoneCallResult = SingleLiveEvent<AuthState>()
    val phoneCallResult: LiveData<AuthState> = mutablePhoneCallResult

    private val mutableCodeResult = SingleLiveEvent<OperationResult>()
    val codeResult: LiveData<OperationResult> = mutableCodeResult

    suspend fun requestPhoneCall(phone: String) {
        mutableIsLoading.value = true
        // A plain Failure posts Initial, which carries no message; only ErrorWithCode posts
        // Failure with the server's text.
        mutablePhoneCallResult.value = when (val result = authRepository.initiatePhoneCall(phone)) {
            is Outcome.Success -> AuthState.Initiated(phone)
            is Outcome.ErrorWithCode -> AuthState.Failure(result.message)
            is Outcome.Failure -> AuthState.Initial
        }
    }

    /**
     * Entry point for callers outside a coroutine. verifyPhoneCode has no such wrapper, so it must
     * be called from a coroutine.
     */
    fun requestCall(phone: String) {
        viewModelScope.launch { requestPhoneCall(phone) }
    }

    suspend fun verifyPhoneCode(phone: String, code: String) {
        mutableCodeResult.value = when (val result = authRepository.authorizeByCode(phone, code)) {
            is Outcome.Success -> {
                // The id, tokens and login phone are saved before the when yields Success, so
                // anyone observing codeResult finds them already stored.
                val tokens = result.value
                tokenStorage.saveUserId(tokens.id)
                tokenStorage.saveRefreshToken(tokens.refreshToken)
                tokenStorage.saveAccessToken(tokens.accessToken)
                settingsRepository.setAccountLogin(phone)
                OperationResult.Success
            }
            is Outcome.ErrorWithCode -> OperationResult.Failure(result.message)
            is Outcome.Failure -> OperationResult.Error
        }
    }
}
