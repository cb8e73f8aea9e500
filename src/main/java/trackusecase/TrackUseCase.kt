package trackusecase

import app.domain.repository.AuthRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage

/**
 * The tracks' use case as TrackUseCaseDefinition builds it: it holds the account's token store,
 * the account calls and the settings. No caller reads a member of it yet.
 */
class TrackUseCase(
    val tokenStorage: TokenStorage,
    val authRepository: AuthRepository,
    val settingsRepository: SettingsRepository
)
