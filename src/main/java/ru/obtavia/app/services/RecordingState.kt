/*
 * Serializable recording states, so broadcastState can put them in an intent extra.
 */
package ru.obtavia.app.services

import java.io.Serializable
import java.util.Date

sealed interface RecordingState : Serializable {
    data class RunningState(val trackId: Long, val createdAt: Date) : RecordingState
    data object IdleState : RecordingState
}
