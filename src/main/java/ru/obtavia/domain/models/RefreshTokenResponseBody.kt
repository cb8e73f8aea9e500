/*
 * Wraps a refresh token serialized under the JSON key refresh_token.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponseBody(
    @SerialName("refresh_token")
    val token: String,
)
