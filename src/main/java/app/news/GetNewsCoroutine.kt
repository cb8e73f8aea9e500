/*
 * Loads all news through the view model's repository and publishes the list to the news state,
 * turning a null list into an empty one; a Failure outcome also logs its exception. An outcome of
 * any other type changes neither state.
 */
package app.news

import logging.AppLog
import app.map.model.Outcome
import kotlinx.coroutines.CoroutineScope
import ru.obtavia.domain.models.News

class GetNewsCoroutine(private val viewModel: NewsViewModel) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = viewModel.repository.getAllNews()
        if (outcome is Outcome.Success) {
            viewModel.news.value = (outcome.value as List<News>?) ?: emptyList()
            viewModel.mutableError.value = false
        } else if (outcome is Outcome.ErrorWithCode) {
            // Both error outcomes set mutableError true; only success clears it.
            viewModel.mutableError.value = true
        } else if (outcome is Outcome.Failure) {
            AppLog.error(outcome.exception)
            viewModel.mutableError.value = true
        }
    }
}
