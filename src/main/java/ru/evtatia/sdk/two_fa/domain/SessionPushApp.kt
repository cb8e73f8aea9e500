package ru.evtatia.sdk.two_fa.domain

import org.threeten.bp.LocalDateTime

/**
 * A class that describes sending confirm request by application.
 *
 * @property type session type
 * @property validUntil session lifetime
 * @property nextAvailableFrom date after which is the action is possible again.
 */
data class SessionPushApp(
    override val type: SessionType,
    override val validUntil: LocalDateTime,
    override val nextAvailableFrom: LocalDateTime
) : Session()
