/*
 * Maps a JSON session object onto SessionApi with code length and attempts left but no email or
 * phone, unlike the email, call and SMS sessions.
 */
package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime

internal data class SessionPushCodeApi(
    @JsonProperty("type") override val type: ApiSessionType,
    @JsonProperty("validUntil") override val validUntil: LocalDateTime,
    @JsonProperty("nextAvailableFrom") override val nextAvailableFrom: LocalDateTime,
    @JsonProperty("codeLength") val codeLength: Int,
    @JsonProperty("attemptsLeft") val attemptsLeft: Int
): SessionApi()
