/*
 * Serializable pair of phone and code strings, both required when decoding.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class CodeAuthorizationResponseBody(
    val phone: String,
    val code: String
)
