package app.di2

import domain.PaymentRepository
import domain.PointRepository
import domain.SchemeRepository
import domain.SettingsRepository
import domain.TrackRepository
import app.main.BaseMainViewModel
import app.map.model.SavedMapParams
import usecase.SchemeUseCase
import trackusecase.TrackUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Pulls ten dependencies, including SchemeUseCase and TrackUseCase, which resolve their own
 * repositories from the same scope. Whether those repositories are shared depends on how each is
 * registered.
 */
object MainViewModelDefinition : Function2<Scope, ParametersHolder, BaseMainViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseMainViewModel =
        BaseMainViewModel(
            settingsRepository = scope.get<SettingsRepository>(),
            appPreferences = scope.get<AppPreferences>(),
            savedMapParams = scope.get<SavedMapParams>(),
            schemeRepository = scope.get<SchemeRepository>(),
            pointRepository = scope.get<PointRepository>(),
            paymentRepository = scope.get<PaymentRepository>(),
            resourceProvider = scope.get<ResourceProvider>(),
            schemeUseCase = scope.get<SchemeUseCase>(),
            trackRepository = scope.get<TrackRepository>(),
            trackUseCase = scope.get<TrackUseCase>()
        )
}
