package app.map

/**
 * How the map turns: north up, with the compass, with the course, or left where the user turned it.
 */
enum class RotationMode {
    FIXED_NORTH,
    COMPASS,
    COURSE,
    FREE,
}
