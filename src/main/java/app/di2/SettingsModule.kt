package app.di2

import app.data.repository.AuthRepositoryImpl
import app.domain.repository.AuthRepository
import app.settings.BaseSettingsViewModel
import login.LogInViewModel
import org.koin.dsl.module
import water.WaterListViewModel

/**
 * The settings, water and phone-login view models (App loads it beside its own modules). The
 * settings one is AppModules' ConnectedCallback definition, here too for an App that does not load
 * AppModules.appModule. The phone login's AuthRepository is registered nowhere else.
 */
val settingsModule = module {
    factory<AuthRepository> { AuthRepositoryImpl(get()) }
    factory { LogInViewModel(get(), get(), get()) }
    factory { WaterListViewModel(get()) }
    factory<BaseSettingsViewModel>(definition = ConnectedCallback)
}
