/*
 * Creates NewsViewModel from the NewsRepository registered in the scope.
 */
package app.di2

import app.domain.repository.NewsRepository
import app.news.NewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NewsViewModelDefinition : (Scope, ParametersHolder) -> NewsViewModel {
    /**
     * Ignores parametersHolder entirely.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsViewModel =
        NewsViewModel(repository = scope.get<NewsRepository>())
}
