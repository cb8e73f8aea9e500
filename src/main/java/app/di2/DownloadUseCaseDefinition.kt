/*
 * Builds a DownloadUseCase from four repositories looked up in the Koin scope each time the
 * definition runs. No injected parameters are read.
 */
package app.di2

import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import usecase.DownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadUseCaseDefinition : Function2<Scope, ParametersHolder, DownloadUseCase> {
    /**
     * The named arguments are evaluated in source order, so a missing TokenStorage definition
     * fails before the other three lookups run.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadUseCase =
        DownloadUseCase(
            tokenStorage = scope.get<TokenStorage>(),
            paymentRepository = scope.get<PaymentRepository>(),
            schemeRepository = scope.get<SessionRepository>(),
            fileRepository = scope.get<FileRepository>()
        )
}
