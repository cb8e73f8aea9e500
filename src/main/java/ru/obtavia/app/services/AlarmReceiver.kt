/*
 * When the broadcast arrives, reads the current stored schemes and the access token, sends every
 * scheme id through rejectSchemes, and for each id returned in a successful outcome deletes the
 * matching scheme's file and calls countRouteEvents on it. All of this runs in a one-off IO
 * coroutine that is cut off after ten seconds. The goAsync result is finished when that coroutine
 * completes, whether it ended normally, by timeout or by an exception. Failures inside
 * checkSchemes are reported and logged in place, and any other exception reaches
 * CoroutineErrorHandler.
 */
package ru.obtavia.app.services

import app.map.model.Outcome
import app.map.model.StoreScheme
import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineExceptionHandler

class AlarmReceiver : BroadcastReceiver(), KoinComponent {
    private val schemesRepository: SessionRepository by inject()
    private val schemeSender: PaymentRepository by inject()
    private val actions: FileRepository by inject()
    private val settings: TokenStorage by inject()

    override fun onReceive(
        context: Context, intent: Intent
    ) {
        // The scope belongs to this broadcast only and is not tied to any lifecycle, so onReceive
        // returns before the work ends. Exceptions that escape the coroutine go to
        // CoroutineErrorHandler.
        // goAsync keeps the broadcast, and so the process, alive until the work ends.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler()).launch {
            // On timeout the block is cancelled and yields null, which ends the coroutine
            // normally, so finish still runs.
            withTimeoutOrNull(10000L) {
                // first takes only the value the flow emits now and does not wait for later
                // updates.
                val schemes = schemesRepository.getRoutes().first()
                val token = settings.getAccessToken()
                // No request is sent without schemes or a usable token.
                if (schemes.isEmpty() || token.isNullOrBlank()) return@withTimeoutOrNull
                val outcome = schemeSender.rejectSchemes(
                    token = token,
                    schemeIds = ArrayList(schemes.map { it.id })
                )
                if (outcome !is Outcome.Success) return@withTimeoutOrNull
                // A success with a null value is treated like a failure.
                val rejectedIds = outcome.value ?: return@withTimeoutOrNull
                try {
                    checkSchemes(
                        schemes = schemes,
                        rejectedIds = rejectedIds
                    )
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    AppLog.log("CheckRejectedSchemesService Job is error: ${e.message}")
                }
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }

    /**
     * Each returned id is looked up among the schemes already read, and ids with no match are
     * skipped. With schemes a, b, c and ids [b, x], only b's file is deleted and counted.
     */
    private suspend fun checkSchemes(
        schemes: List<StoreScheme>, rejectedIds: List<String>
    ) {
        rejectedIds.forEach { id ->
            schemes.find { scheme -> scheme.id == id }?.let { schemeDB ->
                actions.delete(schemeDB.pathToFile)
                schemesRepository.countRouteEvents(schemeDB)
            }
        }
    }

    private class CoroutineErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        // Setting key, mandatory
        CoroutineExceptionHandler {
        // Reports exceptions not handled inside the launched coroutine
        override fun handleException(
            context: CoroutineContext, exception: Throwable
        ) {
            FirebaseCrashlytics.getInstance()
                .recordException(exception).also { AppLog.log("CheckRejectedSchemesService coroutineExceptionHandler: ${exception.message}") }
        }
    }

}
