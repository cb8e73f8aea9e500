package updater

import app.domain.repository.PaymentRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage

/**
 * Refreshes the store's scheme list from the server (BaseMainViewModel runs it at start: at once
 * when nothing is downloaded, else weekly); the time of a refresh that replaced the list is kept.
 */
class SchemeUpdater(
    private val repository: PaymentRepository,
    private val tokenStorage: TokenStorage,
    private val settings: SettingsRepository
) {
    suspend fun updateSchemes() {
        if (repository.updateSchemesInDatabaseFromServer(tokenStorage.getAccessToken())) {
            settings.setLastSchemesUpdateTs(System.currentTimeMillis())
        }
    }
}
