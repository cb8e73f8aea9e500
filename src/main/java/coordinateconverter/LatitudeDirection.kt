package coordinateconverter

/**
 * Hemisphere of a latitude: north of the equator counts positive, south negative.
 */
enum class LatitudeDirection(val sign: Int) { N(1), S(-1) }
