package coordinateconverter

/**
 * Hemisphere of a latitude: north or south of the equator.
 */
enum class LatitudeDirection { N, S }
