package app.di2

import app.domain.repository.PaymentRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import updater.SchemeUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * TokenStorage, PaymentRepository and SettingsRepository are resolved at call time, so a missing
 * definition surfaces on first use. The scheme use case is SchemeUpdater.
 */
object SchemeUseCaseDefinition : (Scope, ParametersHolder) -> SchemeUpdater  {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SchemeUpdater =
        SchemeUpdater(
            tokenStorage = scope.get<TokenStorage>(),
            repository = scope.get<PaymentRepository>(),
            settings = scope.get<SettingsRepository>()

        )
}
