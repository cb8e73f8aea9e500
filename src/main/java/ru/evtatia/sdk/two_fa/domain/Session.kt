package ru.evtatia.sdk.two_fa.domain

import org.threeten.bp.LocalDateTime

/**
 * One way of sending the confirmation code, started for a process.
 *
 * @property type session type
 * @property validUntil session lifetime
 * @property nextAvailableFrom date after which is the action is possible again.
 */
abstract class Session {
    abstract val type: SessionType
    abstract val validUntil: LocalDateTime
    abstract val nextAvailableFrom: LocalDateTime
}
