/*
 * Maps a JSON session object onto SessionApi with only the shared type and time fields, with no
 * code length, attempts or contact.
 */
package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime

internal data class SessionPushAppApi(
    @JsonProperty("type") override val type: ApiSessionType,
    @JsonProperty("validUntil") override val validUntil: LocalDateTime,
    @JsonProperty("nextAvailableFrom") override val nextAvailableFrom: LocalDateTime
): SessionApi()
