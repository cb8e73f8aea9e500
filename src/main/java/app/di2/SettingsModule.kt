package app.di2

import login.LogInViewModel
import org.koin.dsl.module

/** The settings, water and phone-login definitions (App loads it beside its own modules). */
val settingsModule = module {
    factory { LogInViewModel(get(), get(), get()) }
}
