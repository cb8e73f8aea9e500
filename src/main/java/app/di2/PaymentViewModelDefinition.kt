package app.di2

import app.domain.repository.PaymentRepository
import water.WaterListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs only PaymentRepository; no injected parameters are read. The view model is the schemes
 * store's water list (WaterListViewModel).
 */
object PaymentViewModelDefinition : (Scope, ParametersHolder) -> WaterListViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WaterListViewModel =
        WaterListViewModel(paymentRepository = scope.get<PaymentRepository>())
}
