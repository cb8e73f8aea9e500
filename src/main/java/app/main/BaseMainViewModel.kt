/*
 * Main-screen view model that starts background work when it is created: it records the first
 * launch, schedules a review prompt after five days of use, checks for scheme updates, subscribes
 * to push topics and closes leftover live tracks. After observeDownloadProgress is called, it
 * reacts to each download or delete state from the payment repository by subscribing to or leaving
 * the scheme's push topic, flagging the session, logging analytics and posting error messages. A
 * main-thread Handler holds the delayed review trigger until onCleared drops it. Recording state
 * is only stored and exposed here.
 */
package app.main

import app.domain.repository.PaymentRepository
import app.domain.repository.PointRepository
import app.domain.repository.SessionRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TrackRepository
import updater.SchemeUpdater
import network.NetworkChecker
import listeners.StringBuilderFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import analytics.AnalyticsProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.di2.AppPreferences
import app.di2.ResourceProvider
import app.di2.SingleLiveEvent
import app.map.model.DownloadResult
import app.map.model.DownloadingState
import app.map.model.LocationState
import app.map.model.SavedMapParams
import app.map.model.Scheme
import app.map.model.TaskState
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import ru.obtavia.app.R
import ru.obtavia.app.services.RecordingState
import java.util.Calendar
import kotlin.time.Duration.Companion.minutes

class BaseMainViewModel internal constructor(
    val settings: SettingsRepository,
    preferences: AppPreferences,
    val schemeRepository: SavedMapParams,
    protected val schemeStorage: SessionRepository,
    internal val pointRepository: PointRepository,
    protected val progressRepository: PaymentRepository,
    protected val appContext: ResourceProvider,
    protected val schemeUpdater: SchemeUpdater,
    internal val trackRepository: TrackRepository,
    internal val networkChecker: NetworkChecker
) : ViewModel() {
    private var isUpdating = false

    /**
     * Emits each value of the settings flow while the LiveData has an active observer; the
     * collection stops when observers leave and restarts when they return.
     */
    val keepScreenOn: LiveData<Boolean> = liveData {
        settings.getKeepScreenOnFlow().collect { emit(it) }
    }

    private val _recState = MutableStateFlow<RecordingState>(RecordingState.IdleState)
    val recState: StateFlow<RecordingState> = _recState
    /**
     * navigation below is this same object under a second name, so a value set here reaches the
     * observers of navigation once.
     */
    internal val mutableNavigation = SingleLiveEvent<LocationState?>()

    val navigation: SingleLiveEvent<LocationState?> = mutableNavigation
    /**
     * Bound to the main looper so the delayed callback can set LiveData.value, which must be
     * called on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val _progressVisible = MutableLiveData<Boolean>()
    val progressVisible: LiveData<Boolean> = _progressVisible

    /** Whether the notification permission screen was shown once; kept in the settings store. */
    var notificationRequested: Boolean
        get() = settings.getNotificationRequested()
        set(value) = settings.setNotificationRequested(value)

    private val _message = SingleLiveEvent<String?>()
    val message: SingleLiveEvent<String?> = _message

    init {
        // Records the first launch (kept once set); the five-day check below counts from it
        settings.setFirstLaunch(System.currentTimeMillis())
        // Runs after setFirstLaunch so the five-day check reads a stored first-launch time.
        updateKeepScreenOn(true)
        // Attempt to fetch updated schemes on startup
        viewModelScope.launch {
            // Launched in viewModelScope, so clearing the view model cancels the update, including
            // during its five-minute wait.
            tryUpdateSchemesFromServer()
        }

        // Subscribe to the news topic and request the FCM token if Play Services is available
        val playServicesAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                preferences.context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == 0

        // A result of 0 is ConnectionResult.SUCCESS, so the Firebase calls run only on devices
        // with usable Play Services.
        if (playServicesAvailable) {
            FirebaseMessaging.getInstance().subscribeToTopic("news")
                .addOnCompleteListener(StringBuilderFormatter())

            // The listener gets this view model, so the token result can be handed back to it.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(TaskResultListener(this))
        }

        // Not tied to viewModelScope, so this work keeps running after onCleared.
        // Only the first start of the process ends what an earlier one left live: a later window
        // (the recording's notification) would end the track that the running recording writes.
        if (!schemeRepository.liveTracksFinished) {
            // Set before the coroutine starts, so a later check of the same object sees it set
            // while the tracks are still being closed.
            schemeRepository.liveTracksFinished = true
            CoroutineScope(Dispatchers.IO).launch {
                finishAllLiveTracks()
            }
        }
    }


    override fun onCleared() {
        // The null token removes every pending callback, so a queued review trigger cannot set
        // progressVisible after clearing.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Passing false clears progressVisible at once but does not remove a callback that is already
     * posted. Each call with true that passes the check posts one more callback.
     */
    fun updateKeepScreenOn(enabled: Boolean) {
        if (enabled) {
            val lastTime = Calendar.getInstance().apply {
                timeInMillis = settings.getFirstLaunch()
            }

            // apply changes lastTime itself, so com is the same Calendar moved on by five days.
            val com = lastTime.apply { add(Calendar.DAY_OF_MONTH, 5) }
            // Example: first launch on the 1st at 12:00 gives a limit of the 6th at 12:00. At that
            // moment or later compareTo is 0 or more and the timer starts, while at 11:59 on the
            // 6th it does not.
            val compare = Calendar.getInstance().compareTo(com) >= 0
            if (compare) {
                // Five or more days have passed: after 25 minutes progressVisible turns true, which
                // asks for a review (onTracksReady) and then releases keep-screen-on
                mainHandler.postDelayed(
                    { _progressVisible.value = true },
                    25.minutes.inWholeMilliseconds
                )
            }
        } else {
            _progressVisible.value = false
        }
    }

    private suspend fun subscribeScheme(scheme: Scheme) {
        schemeStorage.setSessionFlag(scheme.id, true)
        // The topic name is the scheme id, so each downloaded scheme has its own push channel.
        FirebaseMessaging.getInstance().subscribeToTopic(scheme.id)
            .addOnCompleteListener(StringBuilderFormatter())

        logDownloadScheme(scheme, true)
    }

    private suspend fun unsubscribeScheme(scheme: Scheme) {
        // Reads only the first emission of the stored routes. If the scheme is not stored, it
        // returns without changing anything or logging.
        val storeScheme =
            schemeStorage.getRoutes().first().find { it.id == scheme.id } ?: return

        // Stores the new file version under the scheme id before the session flag is cleared.
        schemeStorage.updateRouteName(storeScheme.id, scheme.fileVersion)
        schemeStorage.setSessionFlag(storeScheme.id, false)
        FirebaseMessaging.getInstance().unsubscribeFromTopic(scheme.id)
            .addOnCompleteListener(StringBuilderFormatter())

        logDownloadScheme(scheme, true)
    }

    /**
     * Sends one analytics event per download outcome. The flag values are the Russian words for
     * yes and no.
     */
    private fun logDownloadScheme(scheme: Scheme, success: Boolean) {
        AnalyticsProvider.getAnalytics().logEvent("download_scheme", Bundle().apply {
            putString("scheme_name", scheme.name)
            putString("free", if (scheme.free) "Да" else "Нет")
            putString("successful", if (success) "Да" else "Нет")
            putString("after_purchase", if (scheme.purchased) "Да" else "Нет")
        })
    }

    private suspend fun tryUpdateSchemesFromServer() {
        // No stored events counts as no downloaded schemes, and then the update runs without the
        // weekly check or the delay.
        val hasDownloaded = schemeStorage.getEvents().first().isNotEmpty()

        // No schemes downloaded, update immediately
        if (!hasDownloaded) {
            schemeUpdater.updateSchemes()
            return
        }

        val lastTime = Calendar.getInstance().apply {
            timeInMillis = settings.getLastSchemesUpdateTs()
        }
        val refreshTime = lastTime.apply { add(Calendar.DAY_OF_MONTH, 7) }
        // Example: a last update on the 3rd at 10:00 allows the next one from the 10th at 10:00.
        val checkUpdate = Calendar.getInstance().compareTo(refreshTime) >= 0

        // Update only once a week
        if (!checkUpdate) return

        // Perform update after a short delay
        delay(5.minutes.inWholeMilliseconds)

        schemeUpdater.updateSchemes()
    }

    /**
     * Nothing is handled until this is called, and each call starts another collector, so two
     * calls would handle every state twice.
     */
    fun observeDownloadProgress() {
        viewModelScope.launch {
            progressRepository.getProgressState().collect { handleProgress(it) }
        }
    }

    private suspend fun handleProgress(progress: DownloadingState) {
        val taskState = progress.progress
        val scheme = progress.scheme

        // Handle completed scheme tasks
        if (taskState is TaskState.Completed && scheme != null) {
            val resultState = taskState.result
            // Other result types are ignored by the else branch.
            when (resultState) {
                is DownloadResult.Failure -> {
                    val error = appContext.context.getString(R.string.error_download)
                    _message.value = error
                    // On failure the download is rolled back in the repository, and the exception
                    // is reported to Crashlytics next.
                    progressRepository.undoDownloadScheme(scheme)
                    FirebaseCrashlytics.getInstance().recordException(resultState.exception)
                    logDownloadScheme(scheme, false)
                }

                is DownloadResult.Success -> {
                    // The same Success result covers both deletes and downloads, and isDelete
                    // decides whether the topic is left or joined.
                    if (progress.isDelete) {
                        unsubscribeScheme(scheme)
                    } else {
                        subscribeScheme(scheme)
                    }

                    // Publish the finished state
                    progressRepository.setDownloadingProgressState(
                        progress.copy(progress = TaskState.Finished)
                    )
                }

                else -> {}
            }
        }

        // Handle canceled scheme tasks
        if (taskState is TaskState.Canceled) {
            // A canceled download still marks the session flag as true. A canceled delete, or a
            // state without a scheme, does nothing. The launch is not tied to viewModelScope.
            if (!progress.isDelete && scheme != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    schemeStorage.setSessionFlag(scheme.id, true)
                }
            }
        }
    }

    fun setRecState(state: RecordingState) {
        viewModelScope.launch {
            // emit on a MutableStateFlow does not suspend, and a state equal to the current one
            // does not reach collectors again.
            _recState.emit(state)
        }
    }
}
