/*
 * Fetches one news item from the repository and publishes it, with an error flag, as LiveData for
 * the screen.
 */
package newsdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.domain.repository.NewsRepository
import app.map.model.Outcome
import logging.AppLog
import ru.obtavia.domain.models.NewsDetails

/**
 * One news item for NewsDetailsFragment (registered as NewsItemViewModel by
 * app.di2.NewsItemViewModelDefinition).
 */
class NewsDetailsViewModel(private val repository: NewsRepository) : ViewModel() {
    val details = MutableLiveData<NewsDetails?>()
    val isError = MutableLiveData<Boolean>()

    suspend fun loadNewsDetails(newsId: String) {
        // Success publishes the item and clears the flag; an error code or a failure sets the flag
        // and leaves any earlier details as they were. Setting value needs the main thread.
        when (val outcome = repository.getNewsById(newsId)) {
            is Outcome.Success -> {
                details.value = outcome.value
                isError.value = false
            }
            is Outcome.ErrorWithCode -> isError.value = true
            is Outcome.Failure -> {
                AppLog.error(outcome.exception)
                isError.value = true
            }
        }
    }
}
