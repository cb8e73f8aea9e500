/*
 * Creates TrackUseCase from token storage, the auth repository and settings, all looked up in the
 * scope.
 */
package app.di2

import app.domain.repository.AuthRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import trackusecase.TrackUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrackUseCaseDefinition : (Scope, ParametersHolder) -> TrackUseCase {
    /**
     * Parameters are ignored, and each invocation performs three fresh lookups in the order
     * written.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TrackUseCase =
        TrackUseCase(
            tokenStorage = scope.get<TokenStorage>(),
            authRepository = scope.get<AuthRepository>(),
            settingsRepository = scope.get<SettingsRepository>()
        )
}
