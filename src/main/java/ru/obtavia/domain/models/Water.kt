/*
 * Serializable Water record whose integer schemesCount is read from the JSON key schemes.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Water(
    val id: String,
    val name: String,
    @SerialName("schemes")
    val schemesCount: Int
)
