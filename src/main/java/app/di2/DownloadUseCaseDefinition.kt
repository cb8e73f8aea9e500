package app.di2

import domain.FileRepository
import domain.SchemeRepository
import domain.TokenStorage
import domain.PaymentRepository
import usecase.DownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All four repositories come from the same scope; a missing definition makes Koin throw when this
 * use case is first requested, not at startup.
 */
object DownloadUseCaseDefinition : Function2<Scope, ParametersHolder, DownloadUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadUseCase =
        DownloadUseCase(
            tokenStorage = scope.get<TokenStorage>(),
            paymentRepository = scope.get<PaymentRepository>(),
            schemeRepository = scope.get<SchemeRepository>(),
            fileRepository = scope.get<FileRepository>()
        )
}
