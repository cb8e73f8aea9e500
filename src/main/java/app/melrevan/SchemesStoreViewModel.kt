/*
 * Holds state for the schemes store as LiveData pairs: a mutable internal value written here and
 * by SearchSchemeJob, and a read-only public view of it. startLoadingSchemes reads the access
 * token, fetches the list for waterId, marks each entry against locally stored schemes and both
 * publishes and saves the result. Search results instead reach sortedSchemes through
 * SearchSchemeJob, and loadingJob tracks that job. Problems reach the screen through errorMessage
 * and loading, not through thrown exceptions.
 */
package app.melrevan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import app.di2.SingleLiveEvent
import app.map.model.DownloadingState
import app.map.model.Outcome
import app.map.model.Scheme
import app.map.model.TaskState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import usecase.DownloadUseCase

class SchemesStoreViewModel(
    internal val settingsStore: TokenStorage,
    internal val schemesRepository: PaymentRepository,
    internal val localSchemeRepository: SessionRepository,
    internal val purchaseStore: DownloadUseCase
) : ViewModel() {

    /**
     * SearchSchemeJob sets this to null when its run ends, except when it is cancelled during the
     * debounce delay.
     */
    internal var loadingJob: Job? = null
    /**
     * Must be set before startLoadingSchemes; while it is null, loading records an exception and
     * returns no list.
     */
    internal var waterId: String? = null

    internal val mutableSearchQuery = MutableLiveData<String>()

    val searchQuery: LiveData<String> = mutableSearchQuery

    internal val mutableSchemes = MutableLiveData<List<Scheme>>()

    val schemes: LiveData<List<Scheme>> = mutableSchemes

    internal val mutableLoading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = mutableLoading

    internal val mutableErrorMessage = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    /**
     * Written only by SearchSchemeJob, apart from mutableSchemes, so search results do not
     * overwrite the full list.
     */
    internal val mutableSortedSchemes = MutableLiveData<List<Scheme>>()
    val sortedSchemes: LiveData<List<Scheme>> = mutableSortedSchemes

    val waterLiveData: LiveData<List<Scheme>> = schemesRepository.observeSchemes().asLiveData()

    /** The repository's download progress, which the store's rows show. */
    val downloadingState: LiveData<DownloadingState> = schemesRepository.getProgressState().asLiveData()

    /**
     * Returns the marked list on success and null otherwise. Error and failure outcomes, and an
     * IllegalStateException from the request, set loading to true; only ErrorWithCode also posts
     * its message.
     */
    private suspend fun loadSchemesForWater(token: String?): List<Scheme>? {
        val sid = waterId
        return when (sid) {
            null -> {
                FirebaseCrashlytics.getInstance().recordException(NullPointerException("waterId is null"))
                Timber.e("waterId is null")
                null
            }

            else -> try {
                when (val result =
                    schemesRepository.getSchemesList(
                        token,
                        sid
                    )) {
                    is Outcome.Success -> result.value?.markDownloadStatus()
                    is Outcome.ErrorWithCode -> {
                        mutableErrorMessage.value = result.message
                        mutableLoading.value = true
                        null
                    }

                    is Outcome.Failure -> {
                        mutableLoading.value = true
                        return null
                    }
                }
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                mutableLoading.value = true
                null
            }
        }
    }

    // Marks schemes already stored locally as finished or needing an update; outdated ones are downloaded again.
    internal suspend fun List<Scheme>.markDownloadStatus(): List<Scheme> {

        // Takes only the first emission of the local routes flow, so this is a snapshot, not a
        // subscription.
        val storeSchemes = localSchemeRepository.getRoutes().first()
        storeSchemes.forEach { ourScheme ->
            this.firstOrNull { it.id == ourScheme.id }?.apply {
                val downloadingScheme = if (ourScheme.isUpdateAvailable) {
                    TaskState.NeedUpdate
                } else if (ourScheme.fileVersion != fileVersion) {
                    localSchemeRepository.setRouteActive(ourScheme.id, true)
                    TaskState.NeedUpdate
                } else {
                    TaskState.Finished
                }
                downloadingProgress = downloadingScheme
            }
        }
        return this
    }

    internal fun startLoadingSchemes() {
        viewModelScope.launch {
            // A null or blank token is passed on as null. The nested launch runs the fetch, and a
            // null result leaves schemes unchanged.
            settingsStore.getAccessToken().takeUnless { it.isNullOrBlank() }
                .also { token ->
                    viewModelScope.launch {
                        loadSchemesForWater(token)?.let {
                            mutableSchemes.value = it
                            schemesRepository.saveSchemes(it)
                        }
                    }
                }
        }
    }
}
