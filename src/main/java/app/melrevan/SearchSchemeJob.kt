/*
 * Runs one debounced search. After 700 ms it signals onSearchStart and sends the query with the
 * current access token. It then writes the marked results into sortedSchemes and the repository,
 * or else sets the error message and loading flag.
 */
package app.melrevan

import app.map.model.Outcome
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber

class SearchSchemeJob(
    private val onSearchStart: () -> Unit,
    private val viewModel: SchemesStoreViewModel,
    private val query: String
) {

    suspend fun run() {
        // Cancellation during this delay propagates before onSearchStart or any request, and it
        // also skips the loadingJob reset at the end.
        delay(debounceDelayMillis)
        onSearchStart()
        try {
            viewModel.apply {
                when (val result =
                    schemesRepository.searchScheme(
                        settingsStore.getAccessToken(),
                        query
                    )) {
                    is Outcome.Success -> result.value?.markDownloadStatus()?.let {
                        mutableSortedSchemes.value =
                            it
                        schemesRepository.saveSchemes(it)
                    }

                    is Outcome.ErrorWithCode -> {
                        mutableErrorMessage.value = result.message
                        mutableLoading.value = true
                    }

                    is Outcome.Failure -> {
                        mutableLoading.value = true
                    }
                }
            }
        } catch (e: CancellationException) {
            Timber.tag("app exception").e(e)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.mutableLoading.value = true
        }
        viewModel.loadingJob = null
    }

    companion object {

        private const val debounceDelayMillis = 700L
    }
}
