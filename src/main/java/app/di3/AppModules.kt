/*
 * Declares the Koin bindings that map domain repository interfaces to their data-layer
 * implementations and supply helpers built from the Android context. Koin resolves each get() from
 * the parameter type the constructor expects, so changing a constructor's parameters changes what
 * must be registered. Every binding here except TokenStorage is a factory, so each injection
 * builds a fresh instance. TokenStorage is a single, so one UserRepositoryImpl is shared by
 * everything that asks for it.
 */
package app.di3

import app.data.gpx.GpxFileProcessor
import app.data.repository.DataSources
import app.data.repository.FileRepositoryImpl
import app.data.repository.NewsRepositoryImpl
import app.data.repository.PointStore
import app.data.repository.RideStore
import app.data.repository.SessionStore
import app.data.repository.SettingsRepositoryImpl
import app.data.repository.UserRepositoryImpl
import app.domain.repository.FileRepository
import app.domain.repository.NewsRepository
import app.domain.repository.PointRepository
import app.domain.repository.SessionRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.domain.repository.TrackRepository
import app.prefs.LocalStorage
import app.repositories.CacheSettings
import app.prefs.SettingsStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.domain.repository.CatalogRepository
import app.data.repository.TrackStore

val appModule =
    module {
        // LocalStorage and SettingsStore are bound under their concrete classes, so get() calls
        // asking for these types resolve here.
        factory { LocalStorage(androidContext()) }
        factory { SettingsStore(androidContext()) }

        factory<PointRepository> { PointStore(get()) }
        // the folders (TrackStore.java is the folder repository over FolderDataSource)
        factory<CatalogRepository> { TrackStore(get()) }
        factory<SessionRepository> { SessionStore(get()) }

        factory<SettingsRepository> { SettingsRepositoryImpl(get()) }
        factory<FileRepository> { FileRepositoryImpl(androidContext(), get()) }
        factory<NewsRepository> { NewsRepositoryImpl(get()) }
        // The explicit type argument pins this get() to the CacheSettings definition instead of
        // leaving it to inference from RideStore's constructor.
        factory<TrackRepository> { RideStore(get<CacheSettings>()) }
        factory { GpxFileProcessor(androidContext()) }

        // Each of the three get() calls is resolved by its own parameter type, and a new
        // DataSources is built on every request.
        factory { DataSources(get(), get(), get()) }
        // Unlike the factories above, this keeps one UserRepositoryImpl for the container's
        // lifetime, so every holder of TokenStorage sees the same tokens after they are cleared or
        // refreshed.
        single<TokenStorage> { UserRepositoryImpl(get(), get()) }
    }
