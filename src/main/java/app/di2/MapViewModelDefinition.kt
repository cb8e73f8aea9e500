package app.di2

import b8.J_2
import app.data.repository.DataSources
import domain.CatalogRepository
import domain.FileRepository
import domain.PaymentRepository
import domain.PointRepository
import domain.SchemeRepository
import domain.SettingsRepository
import domain.TokenStorage
import domain.TrackRepository
import app.map.MapViewModel
import app.map.model.SavedMapParams
import network.NetworkChecker
import usecase.DownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MapViewModelDefinition : (Scope, ParametersHolder) -> MapViewModel {
    /**
     * NetworkChecker is built directly from J_2.h, not resolved, so every MapViewModel gets its
     * own instance and the container cannot replace it. All other dependencies come from the
     * scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MapViewModel =
        MapViewModel(
            schemeRepository = scope.get<SchemeRepository>(),
            tokenStorage = scope.get<TokenStorage>(),
            dataSources = scope.get<DataSources>(),
            savedMapParams = scope.get<SavedMapParams>(),
            settingsRepository = scope.get<SettingsRepository>(),
            pointRepository = scope.get<PointRepository>(),
            networkChecker = NetworkChecker(J_2.h(scope)),
            trackRepository = scope.get<TrackRepository>(),
            fileRepository = scope.get<FileRepository>(),
            catalogRepository = scope.get<CatalogRepository>(),
            paymentRepository = scope.get<PaymentRepository>(),
            downloadUseCase = scope.get<DownloadUseCase>()
        )
}
