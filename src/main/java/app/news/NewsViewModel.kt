package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.repository.NewsRepository
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.News

/**
 * The news list. GetNewsCoroutine sets mutableError true on a failed load and false on success; the
 * list screen reads it as error.
 */
class NewsViewModel(val repository: NewsRepository) : ViewModel() {
    val news = MutableLiveData<List<News>>()
    val mutableError = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> get() = mutableError

    init {
        fetch()
    }

    fun fetch() {
        viewModelScope.launch { GetNewsCoroutine(this@NewsViewModel).invoke(this) }
    }
}
