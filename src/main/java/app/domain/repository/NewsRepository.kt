package app.domain.repository

import app.map.model.Outcome
import ru.obtavia.domain.models.News
import ru.obtavia.domain.models.NewsDetails

/**
 * The server's news (NewsRepositoryImpl over ApiService). Callers also name it
 * app.data.repository.NewsRepository and domain.NewsRepository.
 */
interface NewsRepository {
    suspend fun getAllNews(): Outcome<List<News>>
    suspend fun getLastNews(): Outcome<List<News>>
    suspend fun getNewsById(newsId: String): Outcome<NewsDetails>
}
