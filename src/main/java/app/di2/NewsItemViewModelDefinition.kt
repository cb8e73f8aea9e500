package app.di2

import domain.NewsRepository
import newsitem.NewsItemViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no item id parameter; only the repository is injected.
 */
object NewsItemViewModelDefinition : (Scope, ParametersHolder) -> NewsItemViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsItemViewModel =
        NewsItemViewModel(repository = scope.get<NewsRepository>())
}
