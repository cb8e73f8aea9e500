package app.di2

import app.domain.repository.PaymentRepository
import app.domain.repository.TokenStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obtavia.app.ui.fragments.purchase.PurchaseViewModel

/** The purchase screen's view model on the signed-in user's tokens and the schemes' payment side. */
object PurchaseViewModelDefinition : (Scope, ParametersHolder) -> PurchaseViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PurchaseViewModel =
        PurchaseViewModel(scope.get<TokenStorage>(), scope.get<PaymentRepository>(), scope.get<ResourceProvider>())
}
