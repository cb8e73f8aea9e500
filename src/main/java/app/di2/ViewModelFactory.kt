/*
 * Koin definition that builds an AuthViewModel from seven dependencies resolved from the scope.
 * These are settings, auth and user repositories, token storage, two composite models and the
 * shared AppPreferences. Each `scope.get()` throws if its type is not registered, so building the
 * view model needs all seven definitions loaded.
 */
package app.di2

import app.auth.AuthViewModel
import app.models.CompositeModelB
import app.models.CompositeModelC
import app.repository.AuthRepository
import app.repository.SettingsRepository
import app.repository.TokenStorage
import app.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactory : Function2<Scope, ParametersHolder, AuthViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthViewModel {
        val interactor = scope.get<SettingsRepository>()
        val apiClient: AuthRepository = scope.get()
        val tokenManager: TokenStorage = scope.get()
        val userInteractor: CompositeModelB = scope.get()
        val appPreferences: AppPreferences = scope.get()
        val userSource: UserRepository = scope.get()
        val operationInteractor: CompositeModelC = scope.get()
        // Arguments are positional and must follow the constructor's order. The local names do not
        // follow their types, so check the types when reordering.
        val authViewModel = AuthViewModel(
            interactor,
            apiClient,
            tokenManager,
            userInteractor,
            appPreferences,
            userSource,
            operationInteractor
        )
        return authViewModel
    }
}
