package water

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.repository.PaymentRepository
import app.map.model.Outcome
import kotlinx.coroutines.launch
import ru.obtavia.domain.models.Water

/** The water bodies of the schemes store, loaded from the server when the screen opens. */
class WaterListViewModel(private val paymentRepository: PaymentRepository) : ViewModel() {

    private val values = MutableLiveData<List<Water>>()
    val mutableValues: LiveData<List<Water>> = values

    /** The last load's error, or null; the retry button clears it before loading again. */
    val errorMessage = MutableLiveData<String?>()

    init {
        viewModelScope.launch { loadWaters() }
    }

    suspend fun loadWaters() {
        when (val result = paymentRepository.getWaterList()) {
            is Outcome.Success -> values.value = result.value
            is Outcome.ErrorWithCode -> errorMessage.value = result.message
            is Outcome.Failure -> errorMessage.value = result.exception.message ?: result.exception.toString()
        }
    }
}
