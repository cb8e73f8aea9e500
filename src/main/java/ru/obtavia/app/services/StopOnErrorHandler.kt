package ru.obtavia.app.services

/**
 * Resets the recording state to idle and stops the service.
 */
internal class StopOnErrorHandler(
    private val service: TrackService
) : (Throwable?) -> Unit {
    /**
     * Idle is broadcast before stopping, so observers never keep a running state.
     */
    override fun invoke(throwable: Throwable?) {
        service.broadcastState(RecordingState.IdleState)
        service.stopSelf()
    }
}
