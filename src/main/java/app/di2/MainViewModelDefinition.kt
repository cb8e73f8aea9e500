/*
 * Assembles BaseMainViewModel from repositories, preferences, map parameters, a resource wrapper,
 * the scheme updater and a network checker, all taken from the scope in one pass. Nothing is
 * cached, so each call yields a new view model.
 */
package app.di2

import app.domain.repository.PaymentRepository
import app.domain.repository.PointRepository
import app.domain.repository.SessionRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TrackRepository
import app.main.BaseMainViewModel
import app.map.model.SavedMapParams
import network.NetworkChecker
import updater.SchemeUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Pulls ten dependencies, including SchemeUpdater, which resolves its own repositories from the
 * same scope. Whether those repositories are shared depends on how each is
 * registered.
 */
object MainViewModelDefinition : Function2<Scope, ParametersHolder, BaseMainViewModel> {
    /**
     * Arguments resolve in written order; if, say, SchemeUpdater has no definition, the four
     * lookups before it have already run and the failure surfaces at that lookup. If
     * ResourceProvider is registered through ChangeDefinition, each call also wraps the context in
     * a new ResourceProvider.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseMainViewModel =
        BaseMainViewModel(
            settings = scope.get<SettingsRepository>(),
            preferences = scope.get<AppPreferences>(),
            schemeRepository = scope.get<SavedMapParams>(),
            schemeStorage = scope.get<SessionRepository>(),
            pointRepository = scope.get<PointRepository>(),
            progressRepository = scope.get<PaymentRepository>(),
            appContext = scope.get<ResourceProvider>(),
            schemeUpdater = scope.get<SchemeUpdater>(),
            trackRepository = scope.get<TrackRepository>(),
            networkChecker = scope.get<NetworkChecker>()
        )
}
