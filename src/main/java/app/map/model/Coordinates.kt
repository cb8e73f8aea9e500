package app.map.model

import java.io.Serializable

/**
 * A position in decimal degrees. Serializable, so it travels in a Bundle (fragment results).
 */
data class Coordinates(
    val latitude: Double,
    val longitude: Double
) : Serializable
