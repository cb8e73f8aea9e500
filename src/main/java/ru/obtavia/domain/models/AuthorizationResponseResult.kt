/*
 * Holds an id plus access and refresh tokens, decoded from snake_case JSON keys by
 * kotlinx.serialization.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class AuthorizationResponseResult(
    val id: String,
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String
)
