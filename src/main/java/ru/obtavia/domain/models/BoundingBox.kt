/*
 * Serializable rectangle bounded by four Double edges named after compass directions.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class BoundingBox(
        val north: Double,
        val south: Double,
        val west: Double,
        val east: Double,
)
