package app.di2

import app.data.settings.LocationDataSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The map area's Koin definitions; App loads it beside its other modules. The location and azimuth
 * sources are bound by AppModules through their definition objects (LocationDefinition,
 * ErrorCallback, LocationSourceFactory, ...).
 */
val mapModule = module {
    viewModel { params -> MapViewModelDefinition(this, params) }
    // The location source DataSources hands the map: the fused client with Play services, else
    // LocationManager.
    single<LocationDataSource>(definition = LocationProviderFactory)
}
