/*
 * Runs on its own IO scope: if recording is running, a track whose getRideTimestamp value is below
 * 2 is deleted, otherwise countRides is called.
 */
package ru.obtavia.app.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun TrackService.finishLiveTrack(): Job = CoroutineScope(Dispatchers.IO).launch {
    val runningState = state
    if (runningState !is RecordingState.RunningState)
        return@launch

    val repository = trackRepository
    val duration = repository.getRideTimestamp(runningState.trackId)

    if (duration < 2) repository.deleteTrack(runningState.trackId)
    else repository.countRides()
}
