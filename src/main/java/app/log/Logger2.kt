package app.log

import org.koin.core.logger.Level

abstract class Logger2(val level: Level) {

    /**
     * True when logLevel is at or after this logger's level in the Level declaration order.
     */
    fun isLoggable(logLevel: Level): Boolean {
        return (level.compareTo(logLevel)) <= 0
    }

    abstract fun log(level: Level, msg: String)
}
