/*
 * Serializable data class holding one required, non-null phone string.
 */
package ru.obtavia.domain

import kotlinx.serialization.Serializable

@Serializable
data class InitiatePhoneCallResponseBody (
    val phone: String
)
