package app.di2

import app.data.repository.TokenRepositoryImpl
import app.domain.repository.TokenRepository
import newsdetails.NewsDetailsViewModel
import org.koin.dsl.module

/**
 * The news details screen's view model (AppModules registers only the list's, as ViewModelDefinitionG
 * = NewsViewModelDefinition; NewsRepository is in app.di3's appModule) and the Firebase token upload
 * that PushNotificationService resolves.
 */
val newsModule = module {
    factory<NewsDetailsViewModel>(definition = NewsItemViewModelDefinition)
    factory<TokenRepository> { TokenRepositoryImpl(get()) }
}
