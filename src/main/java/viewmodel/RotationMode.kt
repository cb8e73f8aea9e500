package viewmodel

/**
 * What set the map's current rotation: one of the two buttons, or a gesture after either.
 */
enum class RotationMode {
    SET_BY_FIXED_NORTH_BUTTON,
    SET_BY_COMPASS_BUTTON,
    SET_BY_GESTURE_AFTER_FIXED_NORTH,
    SET_BY_GESTURE_AFTER_COMPASS,
}
