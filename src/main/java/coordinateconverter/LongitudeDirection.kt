package coordinateconverter

/**
 * Hemisphere of a longitude: east of Greenwich counts positive, west negative.
 */
enum class LongitudeDirection(val sign: Int) { E(1), W(-1) }
