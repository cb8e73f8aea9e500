package app.di2

import domain.PaymentRepository
import payment.PaymentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs only PaymentRepository; no injected parameters are read.
 */
object PaymentViewModelDefinition : (Scope, ParametersHolder) -> PaymentViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentViewModel =
        PaymentViewModel(paymentRepository = scope.get<PaymentRepository>())
}
