/*
 * Collects the route view model's recording state while the view is at least STARTED and mirrors
 * it in the point sheet's snackbar timer and record button. repeatOnLifecycle cancels collection
 * when the view drops below STARTED and restarts it on return, building a new starter and
 * collector each time. The running timer is a coroutine stored on the snackbar itself, so it
 * survives those restarts and is only cancelled by an IdleState.
 */
package app.map

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.obtavia.app.services.RecordingState

class RecStateCollector(private val fragment: BaseMapFragment) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.STARTED
        ) {
            // A fresh collect each restart receives the flow's current state again.
            RecStateFlowStarter(fragment).start()
        }
    }

    inner class RecStateFlowStarter(private val fragment: BaseMapFragment) {
        suspend fun start() {
            fragment.routeViewModel.recState.collect(
                RecStateSnackbarCollector(fragment)
            )
        }

        inner class RecStateSnackbarCollector(
            private val fragment: BaseMapFragment
        ) : FlowCollector<RecordingState> {
            override suspend fun emit(value: RecordingState) {
                // Emissions are ignored while there is no point sheet.
                fragment.getPointSheet()?.let { sheet ->
                    when (value) {
                        is RecordingState.IdleState -> {
                            val snackbarTimer = sheet.binding.snackbarTimer
                            // Cancelling and clearing the job lets the next RunningState start a
                            // new timer.
                            snackbarTimer.timerState?.cancel()
                            snackbarTimer.timerState = null
                            snackbarTimer.binding.root.visibility = View.GONE
                            // Resets the display to zero before the view is hidden.
                            snackbarTimer.updateTime(0L)
                            (snackbarTimer.binding.timerIcon.background as AnimationDrawable).stop()
                            sheet.updateRecordButtonIcon(false)
                        }
                        is RecordingState.RunningState -> {
                            val snackbarTimer = sheet.binding.snackbarTimer
                            val startTime = value.createdAt
                            // The timer keeps counting from the recording's start
                            if (snackbarTimer.timerState == null) {
                                // Starts from wall-clock time since createdAt, e.g. a recording
                                // begun five minutes ago gives 300000 ms, then 301000, 302000 on
                                // later ticks.
                                var elapsed = System.currentTimeMillis() - startTime.time
                                // Runs on the main dispatcher outside the lifecycle, so it keeps
                                // ticking until IdleState cancels it.
                                snackbarTimer.timerState = CoroutineScope(Dispatchers.Main).launch {
                                    while (true) {
                                        snackbarTimer.updateTime(elapsed)
                                        delay(1000L)
                                        elapsed += 1000L
                                    }
                                }
                            }
                            // Repeated RunningState emissions only reshow the view and icon; the
                            // existing timer is kept.
                            snackbarTimer.binding.root.visibility = View.VISIBLE
                            (snackbarTimer.binding.timerIcon.background as AnimationDrawable).start()
                            sheet.updateRecordButtonIcon(true)
                        }
                    }
                }
            }
        }
    }
}
