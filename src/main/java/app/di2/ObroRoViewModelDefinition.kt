/*
 * Creates ObroRoViewModel from four scope-resolved repositories, a resource wrapper from the
 * container and a fixed SchemeMapper object.
 */
package app.di2

import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import app.mapper.SchemeMapper
import app.obroro.ObroRoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The repositories come from the scope; SchemeMapper is a single object.
 */
object ObroRoViewModelDefinition : Function2<Scope, ParametersHolder, ObroRoViewModel> {
    /**
     * SchemeMapper is passed by reference rather than looked up, so a container override cannot
     * replace it. The other five arguments are looked up in order, and the first missing one
     * throws at creation time.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ObroRoViewModel =
        ObroRoViewModel(
            schemeRepository = scope.get<SessionRepository>(),
            localSchemeStorage = scope.get<FileRepository>(),
            userSettings = scope.get<PaymentRepository>(),
            schemeParser = scope.get<TokenStorage>(),
            schemeMapper = SchemeMapper,
            analytics = scope.get<ResourceProvider>()
        )
}
