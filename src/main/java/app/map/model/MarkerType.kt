package app.map.model

/**
 * Own-position marker style; value is the id stored under "marker_type_id".
 */
enum class MarkerType(val value: Int) {
    STANDARD(0),
    ARROW_1(1),
    ARROW_2(2),
    ARROW_3(3),
    BOAT(4),
    CAR(5),
}
