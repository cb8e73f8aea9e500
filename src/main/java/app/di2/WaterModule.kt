package app.di2

import org.koin.dsl.module
import water.WaterListViewModel

/** The water screen's view model (App loads it beside settingsModule). */
val waterModule = module {
    factory { WaterListViewModel(get()) }
}
