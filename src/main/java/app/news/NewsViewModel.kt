package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.repository.NewsRepository
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.News

/**
 * The news list. GetNewsCoroutine sets isLoading true on a failed load and false on success; the
 * list screen reads that same flag as error.
 */
class NewsViewModel(val repository: NewsRepository) : ViewModel() {
    val news = MutableLiveData<List<News>>()
    val isLoading = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> get() = isLoading

    init {
        fetch()
    }

    fun fetch() {
        viewModelScope.launch { GetNewsCoroutine(this@NewsViewModel).invoke(this) }
    }
}
