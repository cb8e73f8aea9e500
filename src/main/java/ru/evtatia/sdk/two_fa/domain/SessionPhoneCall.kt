package ru.evtatia.sdk.two_fa.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime

/**
 * A class that describes sending the confirm code by a phone call.
 *
 * @property phone phone number which is called.
 * @property codeLength confirm code length.
 * @property attemptsLeft number of attempts to confirm the request
 */
@Parcelize
data class SessionPhoneCall(
    override val type: SessionType,
    override val validUntil: LocalDateTime,
    override val nextAvailableFrom: LocalDateTime,
    val phone: String,
    val codeLength: Int,
    val attemptsLeft: Int
) : Session(), Parcelable
