package app.log

/**
 * Every message is dropped whatever its level, and NONE is passed as the threshold.
 */
class NoOpLogger : Logger2(LogLevel.NONE) {
    override fun log(level: LogLevel, msg: String) {
        return
    }
}
