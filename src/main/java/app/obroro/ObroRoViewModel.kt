/*
 * Holds state for the scheme list screen. It merges store schemes and user schemes into one sorted
 * flow, deletes and imports scheme files, and exposes loading and progress state as LiveData. An
 * import writes the stream through the file repository, closes it on the IO dispatcher and, on
 * success, saves a new user scheme. A deletion checks a repository count before removing the
 * stored file. Work runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.obroro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.di2.ResourceProvider
import app.di2.SingleLiveEvent
import app.map.model.DownloadResult
import app.map.model.LocalScheme
import app.map.model.StoreScheme
import app.map.model.TaskState
import app.map.model.UserScheme
import app.mapper.SchemeMapper
import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import logging.AppLog
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream

class ObroRoViewModel(
    internal val schemeRepository: SessionRepository,
    private val localSchemeStorage: FileRepository,
    internal val userSettings: PaymentRepository,
    internal val schemeParser: TokenStorage,
    private val schemeMapper: SchemeMapper,
    private val analytics: ResourceProvider
) :
    ViewModel() {

    /**
     * combine emits only after both source flows have emitted at least once, then again whenever
     * either of them emits. Store schemes are added before user schemes, and the stable sort keeps
     * that order among schemes with equal sort values.
     */
    val schemesListFlow: Flow<List<LocalScheme>> =
        combine(
            schemeRepository.getRoutes(),
            schemeRepository.getSessions()
        ) { storeSchemes, userSchemes ->
            buildList<LocalScheme> {
                addAll(storeSchemes)
                addAll(userSchemes)
            }.onEach {
                // This mutates the scheme objects themselves: on every emission, a store scheme
                // flagged for update has its progress overwritten with NeedUpdate, whatever state
                // it held before.
                if (it is StoreScheme && it.isUpdateAvailable) it.downloadingProgress = TaskState.NeedUpdate
            }
                .sortedWith(compareBy<LocalScheme> { it.sort })
        }

    private val mutableSchemeId = SingleLiveEvent<String>()
    val schemeId: LiveData<String> = mutableSchemeId

    private val mutableLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = mutableLoading

    /**
     * Progress state from the payment repository's flow, collected only while this LiveData has
     * active observers.
     */
    val schemesState = userSettings.getProgressState().asLiveData()


    /**
     * Runs asynchronously. Only UserScheme and StoreScheme are handled; any other LocalScheme
     * subtype falls through and nothing is deleted.
     */
    fun deleteScheme(scheme: LocalScheme) {
        viewModelScope.launch {
            when (scheme) {
                is UserScheme -> {
                    // The id is parsed with toLong(), so a non-numeric id throws
                    // NumberFormatException inside the coroutine. The file is removed only when
                    // the count is above zero.
                    if (schemeRepository.countSessions(scheme.id.toLong()) > 0) {
                        localSchemeStorage.delete(scheme.pathToFile)
                    }
                }

                is StoreScheme -> {
                    if (schemeRepository.countRouteEvents(scheme) > 0) {
                        localSchemeStorage.delete(scheme.pathToFile)
                    }
                }
            }
        }
    }

    fun unsubFromNotifications(topic: String) {
        // The completion listener is empty, so the unsubscribe result is neither awaited nor
        // reported, and the call returns at once.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener { }
    }


    /**
     * Takes ownership of fileStream: every branch closes it after the write returns, whatever the
     * result.
     */
    fun loadUserScheme(fileName: String, fileStream: InputStream) {
        viewModelScope.launch {
            when (val localFileResult = localSchemeStorage.write(fileName, fileStream)) {
                is DownloadResult.Success -> {
                    // The stream is closed off the main thread once the write has finished.
                    withContext(Dispatchers.IO) {
                        fileStream.close()
                    }
                    // The imported file's name becomes the scheme title, and the path comes from
                    // the write result.
                    schemeRepository.saveSession(
                        UserScheme(
                            title = fileName,
                            pathToFile = localFileResult.path
                        )
                    )
                    // Loading is reset to false only in the success and failure branches; any
                    // other result just closes the stream.
                    mutableLoading.value = false
                }

                is DownloadResult.Failure -> {
                    withContext(Dispatchers.IO) { fileStream.close() }
                    mutableLoading.value = false
                    AppLog.error(localFileResult.exception.message)
                }

                else -> withContext(Dispatchers.IO) { fileStream.close() }
            }
        }
    }
}
