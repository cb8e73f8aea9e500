package ru.evtatia.sdk.two_fa.domain

import org.threeten.bp.LocalDateTime

/**
 * A class that describes sending confirm request by push to application.
 *
 * @property type session type
 * @property validUntil session lifetime
 * @property nextAvailableFrom date after which is the action is possible again.
 * @property codeLength confirm code length.
 * @property attemptsLeft number of attempts to confirm the request
 */
data class SessionPushCode(
        override val type: SessionType,
        override val validUntil: LocalDateTime,
        override val nextAvailableFrom: LocalDateTime,
        val codeLength: Int,
        val attemptsLeft: Int
) : Session()
