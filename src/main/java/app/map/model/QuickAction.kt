package app.map.model

/**
 * Action of the map's quick button; value is the id stored under "quick_action_id".
 */
enum class QuickAction(val value: Int) {
    GOTO_STORE(0),
    SAVE_POINT(1),
    START_REC_TRACK(2),
    START_RULE(3),
    NONE_ACTION(4),
}
