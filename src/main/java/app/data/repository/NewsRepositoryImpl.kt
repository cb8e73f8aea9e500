/*
 * Fetches news through ApiService and wraps each call in safeApiCall, so every method returns an
 * Outcome rather than the raw response.
 */
package app.data.repository

import app.domain.repository.NewsRepository
import app.map.model.Outcome
import app.network.ApiService
import app.network.safeApiCall
import ru.obtavia.domain.models.News
import ru.obtavia.domain.models.NewsDetails

internal class NewsRepositoryImpl(private val newsApi: ApiService) : NewsRepository {

    // Список всех новостей
    override suspend fun getAllNews(): Outcome<List<News>> {
        return safeApiCall {
            newsApi.getNews(null, null)
        }
    }

    // Последняя новость
    override suspend fun getLastNews(): Outcome<List<News>> {
        return safeApiCall {
            // Passes 0 and 1 where getAllNews passes nulls, and the result is still typed as a
            // list.
            newsApi.getNews(0, 1)
        }
    }

    override suspend fun getNewsById(newsId: String): Outcome<NewsDetails> {
        return safeApiCall {
            // The id string is passed to getNewsDetails as given, with no checks here.
            newsApi.getNewsDetails(newsId)
        }
    }
}
