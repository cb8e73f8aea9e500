package app.di2

import app.data.repository.SessionStore
import app.data.repository.WaterRepositoryImpl
import app.datasources.ObroRoDataSource
import app.datasources.RemoteSchemesDataSourceImpl
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.melrevan.SchemesStoreViewModel
import app.obroro.ObroRoViewModel
import app.repositories.RemoteSchemesDataSource
import app.repositories.SchemesRepositoryPort
import network.NetworkChecker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import updater.SchemeUpdater
import usecase.DownloadUseCase

/**
 * Schemes: the store's list and downloads (server), my schemes (schemes-db), the updater and the
 * store and my-schemes view models. The DAOs, network and settings come from the other modules.
 */
val schemesModule = module {
    single<RemoteSchemesDataSource> { RemoteSchemesDataSourceImpl(get()) }
    single<SchemesRepositoryPort> { ObroRoDataSource(get()) }
    single<SessionRepository> { SessionStore(get()) }
    single<PaymentRepository> { WaterRepositoryImpl(get(), get(), get(), get()) }
    single<DownloadUseCase>(definition = DownloadUseCaseDefinition)
    single { SchemeUpdater(get(), get(), get()) }
    factory { NetworkChecker(androidContext()) }
    viewModel<ObroRoViewModel>(definition = ObroRoViewModelDefinition)
    viewModel { SchemesStoreViewModel(get(), get(), get(), get()) }
}
