package app.di2

import domain.PaymentRepository
import domain.SettingsRepository
import domain.TokenStorage
import usecase.SchemeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * TokenStorage, PaymentRepository and SettingsRepository are resolved at call time, so a missing
 * definition surfaces on first use.
 */
object SchemeUseCaseDefinition : (Scope, ParametersHolder) -> SchemeUseCase  {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SchemeUseCase =
        SchemeUseCase(
            tokenStorage = scope.get<TokenStorage>(),
            paymentRepository = scope.get<PaymentRepository>(),
            settingsRepository = scope.get<SettingsRepository>()

        )
}
