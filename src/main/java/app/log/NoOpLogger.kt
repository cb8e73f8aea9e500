/*
 * Logger whose level is NONE and whose log call drops every message.
 */
package app.log

import org.koin.core.logger.Level

class NoOpLogger : Logger2(Level.NONE) {
    override fun log(level: Level, msg: String) {
        return
    }
}
