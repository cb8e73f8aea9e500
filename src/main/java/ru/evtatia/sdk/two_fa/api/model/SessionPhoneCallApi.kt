/*
 * Maps a JSON session object carrying a phone number onto SessionApi, with @JsonProperty binding
 * each parameter to its key; its fields match SessionSmsApi exactly.
 */
package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime

internal data class SessionPhoneCallApi(
    @JsonProperty("type") override val type: ApiSessionType,
    @JsonProperty("validUntil") override val validUntil: LocalDateTime,
    @JsonProperty("nextAvailableFrom") override val nextAvailableFrom: LocalDateTime,
    @JsonProperty("phone") val phone: String,
    @JsonProperty("codeLength") val codeLength: Int,
    @JsonProperty("attemptsLeft") val attemptsLeft: Int
): SessionApi()
