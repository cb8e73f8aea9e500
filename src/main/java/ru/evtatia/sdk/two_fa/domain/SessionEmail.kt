package ru.evtatia.sdk.two_fa.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime

/**
 * A class that describes sending the confirm code by e-mail.
 *
 * @property email address which the code was sent to.
 * @property codeLength confirm code length.
 * @property attemptsLeft number of attempts to confirm the request
 */
@Parcelize
data class SessionEmail(
    override val type: SessionType,
    override val validUntil: LocalDateTime,
    override val nextAvailableFrom: LocalDateTime,
    val email: String,
    val codeLength: Int,
    val attemptsLeft: Int
) : Session(), Parcelable
