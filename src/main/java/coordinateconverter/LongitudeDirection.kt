package coordinateconverter

/**
 * Hemisphere of a longitude: east or west of Greenwich.
 */
enum class LongitudeDirection { E, W }
