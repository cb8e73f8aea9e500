/*
 * Maps a JSON session object carrying a phone number onto SessionApi; the fields match
 * SessionPhoneCallApi, so only the class tells them apart.
 */
package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime

internal data class SessionSmsApi(
    @JsonProperty("type") override val type: ApiSessionType,
    @JsonProperty("validUntil") override val validUntil: LocalDateTime,
    @JsonProperty("nextAvailableFrom") override val nextAvailableFrom: LocalDateTime,
    @JsonProperty("phone") val phone: String,
    @JsonProperty("codeLength") val codeLength: Int,
    @JsonProperty("attemptsLeft") val attemptsLeft: Int
): SessionApi()
