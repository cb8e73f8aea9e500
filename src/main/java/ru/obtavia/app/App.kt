/*
 * Sets up process-wide services when the application process starts. It turns on Firebase
 * Analytics collection, then starts Koin with the listed modules so later lookups, such as those
 * in the push service, can resolve their types. Finally it activates Yandex Metrica with a key
 * from string resources and enables automatic activity tracking.
 */
package ru.obtavia.app

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Основной класс приложения ObtaVia
 *
 * Инициализирует:
 * - Koin для внедрения зависимостей
 * - Firebase Analytics для аналитики
 * - Yandex Metrica для дополнительной аналитики
 */
class App : Application() {

    /** CoroutineScope приложения */
    val scope = CoroutineScope(SupervisorJob())

    override fun onCreate() {
        super.onCreate()

        // Инициализация Firebase Analytics
        FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(true)

        // Инициализация Koin с модулями
        startKoin {
            androidContext(applicationContext)
            // Koin can be started only once per process, and a second startKoin call throws;
            // onCreate runs once per process, so this call stays single.
            modules(
                listOf(
                    app.di4.DatabaseModule.module,
                    app.di3.JsonSettings.jsonModule,
                    di.AppModules.appModule,
                    presentation.AppModules.appModule,
                    app.di2.ViewModelModules.viewModelModule,
                    app.di2.mapModule,
                    app.di2.schemesModule,
                    app.di2.newsModule,
                    app.di2.settingsModule,
                ),
            )
        }

        // Инициализация Yandex Metrica
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build()
        // The SDK is activated before auto-tracking is enabled, and the tracking call takes the
        // Application itself so it can follow activity lifecycles.
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
