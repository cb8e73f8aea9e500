package app.map.model

/**
 * Range rings around the own position; value is the id stored under "circle_ruler_type".
 */
enum class CircleRulerType(val value: Int) {
    NONE_CIRCLE_RULER(0),
    CIRCLE_RULER_10_20(1),
    CIRCLE_RULER_20_40(2),
    CIRCLE_RULER_50_100(3),
}
