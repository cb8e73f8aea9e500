/*
 * Declares the app's Koin module, registering each type with a definition object that builds it
 * from a Scope and ParametersHolder. A `factory` entry makes a new instance on every resolution. A
 * `single` entry is built once on first request and then shared. Display, SensorManager,
 * LocationManager, LocationAccessPermissionWaiter and AppPreferences use the factory objects of
 * this package. Factories elsewhere resolve their own dependencies from this module through
 * `scope.get()`, so each type they ask for must be registered in a module Koin has loaded.
 */
package app.di2

import android.content.pm.PackageInfo
import android.hardware.SensorManager
import android.location.LocationManager
import android.view.Display
import app.data.gpx.GpxFileProcessor
import app.data.settings.AccountSettings
import app.data.settings.ServerSettings
import app.gpx.PointGpxFileProcessor
import app.obroro.ObroRoViewModel
import app.location.LocationAccessPermissionWaiter
import app.main.BaseMainViewModel
import app.map.model.SavedMapParams
import app.point.PointViewModel
import app.map.tiles.OsmTileProvider
import app.news.NewsViewModel
import app.points2.PointsViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterViewModel
import ru.obtavia.app.ui.fragments.purchase.PurchaseViewModel
import trackusecase.TrackUseCase
import tracks.TrackViewModel
import tracks.TracksViewModel

object AppModules {
    /**
     * The declaration is a Function1 object rather than a lambda. `module(...)` calls it once with
     * the new Module to fill in its definitions.
     */
    private object AppModuleDefinition : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            module.factory<OsmTileProvider>(definition = HttpDefinition)
            // SavedMapParams is one shared instance, so state kept in it is seen by every
            // consumer.
            module.single<SavedMapParams>(definition = SingletonDefinition)
            module.factory<AccountSettings>(definition = ErrorCallback)

            module.factory<Display>(definition = DisplayFactory)
            module.factory<SensorManager>(definition = SensorManagerFactory)
            // One LocationManager is shared, including the one LocationManagerSource gets through
            // `scope.get()`.
            module.single<LocationManager>(definition = LocationManagerFactory)
            // A factory, so each resolution builds a new waiter around a fresh permission checker.
            module.factory<LocationAccessPermissionWaiter>(definition = LocationSourceFactory)
            // A single, so every consumer gets the same AppPreferences and the same application
            // context.
            module.single<AppPreferences>(definition = AppPreferencesFactory)

            module.single<ServerSettings>(definition = LocationDefinition)

            module.factory<PackageInfo>(definition = PackageInfoDefinition)
            module.factory<PointGpxFileProcessor>(definition = ConverterDefinition)
            module.factory<GpxFileProcessor>(definition = ContextDefinition)
            // The track screens: the track's view model takes the track id as its parameter.
            module.factory<TrackViewModel>(definition = TrackViewModelDefinition)
            module.factory<TracksViewModel>(definition = TracksViewModelDefinition)
            module.factory<TrackUseCase>(definition = TrackUseCaseDefinition)

            module.factory<ResourceProvider>(definition = ChangeDefinition)

            module.factory<BaseMainViewModel>(definition = MainViewModelDefinition)
            module.factory<PointsViewModel>(definition = PointsViewModelDefinition)
            module.factory<ObroRoViewModel>(definition = ObroRoViewModelDefinition)
            module.factory<NewsViewModel>(definition = NewsViewModelDefinition)
            module.factory<CoordinatesConverterViewModel>(definition = CoordinatesConverterViewModelDefinition)
            module.factory<PointViewModel>(definition = PointViewModelDefinition)
            module.factory<PurchaseViewModel>(definition = PurchaseViewModelDefinition)
        }
    }

    /**
     * Building the module only records definitions. Instances are created when they are resolved,
     * so the order of registrations above does not matter.
     */
    val appModule = module(moduleDeclaration = AppModuleDefinition)
}
