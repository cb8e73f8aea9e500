/*
 * Builds MapViewModel from repositories, token storage, data sources, saved map parameters and a
 * download use case taken from the scope. It also creates a network checker directly. If
 * DownloadUseCase is registered through DownloadUseCaseDefinition, it looks up TokenStorage,
 * PaymentRepository, SessionRepository and FileRepository again. Those are the same types this
 * definition passes to MapViewModel itself, so whether both share one instance depends on how
 * those types are registered.
 */
package app.di2

import app.data.repository.DataSources
import app.domain.repository.CatalogRepository
import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.PointRepository
import app.domain.repository.SessionRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.domain.repository.TrackRepository
import app.map.MapViewModel
import app.map.model.SavedMapParams
import network.NetworkChecker
import usecase.DownloadUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every dependency is looked up when the definition is invoked, so a missing definition fails when
 * the first MapViewModel is created and not at startup.
 */
object MapViewModelDefinition : (Scope, ParametersHolder) -> MapViewModel {
    /**
     * NetworkChecker is built directly from the app context, not resolved, so every MapViewModel gets its
     * own instance and the container cannot replace it. All other dependencies come from the
     * scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MapViewModel =
        MapViewModel(
            schemeRepository = scope.get<SessionRepository>(),
            tokenStorage = scope.get<TokenStorage>(),
            dataSources = scope.get<DataSources>(),
            savedMapParams = scope.get<SavedMapParams>(),
            settingsRepository = scope.get<SettingsRepository>(),
            pointRepository = scope.get<PointRepository>(),
            networkChecker = NetworkChecker(scope.androidContext()),
            trackRepository = scope.get<TrackRepository>(),
            fileRepository = scope.get<FileRepository>(),
            catalogRepository = scope.get<CatalogRepository>(),
            paymentRepository = scope.get<PaymentRepository>(),
            downloadUseCase = scope.get<DownloadUseCase>()
        )
}
