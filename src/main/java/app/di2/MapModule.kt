package app.di2

import app.map.MapViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The map area's Koin definitions; App loads it beside its other modules. */
val mapModule = module {
    viewModel { MapViewModel(settingsRepository = get()) }
}
