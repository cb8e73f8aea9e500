/*
 * Wraps a token whose JSON key is google_id_token rather than token.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenAuthorizationResponseBody(
    @SerialName("google_id_token")
    val token: String,
)
