/*
 * Maps a JSON session object carrying an email address onto SessionApi, with @JsonProperty binding
 * each constructor parameter to its key, plus code length and attempts left.
 */
package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime

internal data class SessionEmailApi(
    @JsonProperty("type") override val type: ApiSessionType,
    @JsonProperty("validUntil") override val validUntil: LocalDateTime,
    @JsonProperty("nextAvailableFrom") override val nextAvailableFrom: LocalDateTime,
    @JsonProperty("email") val email: String,
    @JsonProperty("codeLength") val codeLength: Int,
    @JsonProperty("attemptsLeft") val attemptsLeft: Int
): SessionApi()
