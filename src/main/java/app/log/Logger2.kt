package app.log

abstract class Logger2(val level: LogLevel) {

    /**
     * True when logLevel is at or after this logger's level in the LogLevel declaration order.
     */
    fun isLoggable(logLevel: LogLevel): Boolean {
        return (level.compareTo(logLevel)) <= 0
    }

    abstract fun log(level: LogLevel, msg: String)
}
