/*
 * Holds two integer prices; when decoding, a missing field becomes 0.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Prices(
    val google: Int = 0,
    val apple: Int = 0
)
