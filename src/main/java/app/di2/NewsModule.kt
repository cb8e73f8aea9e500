package app.di2

import newsdetails.NewsDetailsViewModel
import org.koin.dsl.module

/**
 * The news details screen's view model, which AppModules does not register. The news list's one is
 * AppModules' ViewModelDefinitionG (= NewsViewModelDefinition); NewsRepository is in app.di3's appModule.
 */
val newsModule = module {
    factory<NewsDetailsViewModel>(definition = NewsItemViewModelDefinition)
}
