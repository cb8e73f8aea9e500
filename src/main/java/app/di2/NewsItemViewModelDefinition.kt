/*
 * Creates a NewsDetailsViewModel backed by the container's NewsRepository.
 */
package app.di2

import app.domain.repository.NewsRepository
import newsdetails.NewsDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NewsItemViewModelDefinition : (Scope, ParametersHolder) -> NewsDetailsViewModel {
    /**
     * No item identifier is read from the parameters here.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsDetailsViewModel =
        NewsDetailsViewModel(repository = scope.get<NewsRepository>())
}
