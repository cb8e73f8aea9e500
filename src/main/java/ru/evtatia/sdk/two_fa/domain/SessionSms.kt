package ru.evtatia.sdk.two_fa.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.threeten.bp.LocalDateTime

/**
 * A class that describes sending confirm request through sms.
 *
 * @property type session type
 * @property validUntil session lifetime
 * @property nextAvailableFrom date after which is the action is possible again.
 * @property phone phone number which the sms was sent to.
 * @property codeLength confirm code length.
 * @property attemptsLeft number of attempts to confirm the request
 */
@Parcelize
data class SessionSms(
    override val type: SessionType,
    override val validUntil: LocalDateTime,
    override val nextAvailableFrom: LocalDateTime,
    val phone: String,
    val codeLength: Int,
    val attemptsLeft: Int
) : Session(), Parcelable
