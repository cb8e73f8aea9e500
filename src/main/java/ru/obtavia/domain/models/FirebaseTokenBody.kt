/*
 * Wraps one token string, serialized under the JSON key firebase_token.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class FirebaseTokenBody(
        @SerialName("firebase_token")
        val token: String,
)
