package app.di2

import domain.FileRepository
import domain.PaymentRepository
import domain.SchemeRepository
import domain.TokenStorage
import app.obroro.ObroRoViewModel
import usecase.DownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DownloadUseCase is resolved alongside repositories it needs itself; unless those are registered
 * once, the view model and the use case hold separate instances.
 */
object ObroRoViewModelDefinition : Function2<Scope, ParametersHolder, ObroRoViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ObroRoViewModel =
        ObroRoViewModel(
            schemeRepository = scope.get<SchemeRepository>(),
            fileRepository = scope.get<FileRepository>(),
            paymentRepository = scope.get<PaymentRepository>(),
            tokenStorage = scope.get<TokenStorage>(),
            downloadUseCase = scope.get<DownloadUseCase>(),
            resourceProvider = scope.get<ResourceProvider>()
        )
}
