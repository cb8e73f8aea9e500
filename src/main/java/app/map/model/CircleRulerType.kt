package app.map.model

/**
 * Range rings around the own position; value is the id stored under "circle_ruler_type".
 */
enum class CircleRulerType(val value: Int, val smallRadius: Double = 0.0, val bigRadius: Double = 0.0) {
    NONE_CIRCLE_RULER(0),
    CIRCLE_RULER_10_20(1, 10.0, 20.0),
    CIRCLE_RULER_20_40(2, 20.0, 40.0),
    CIRCLE_RULER_50_100(3, 50.0, 100.0),
}
