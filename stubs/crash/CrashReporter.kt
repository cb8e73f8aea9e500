package crash

import logging.AppLog

/**
 * Stand-in for the crash reporter (Firebase Crashlytics is not served here): it keeps the custom
 * keys set on it and writes reported exceptions to the app log.
 */
class CrashReporter private constructor() {

    /** Custom keys attached to later reports. */
    val core = Keys()

    class Keys {
        val values = HashMap<String, String>()
        fun putCustomData(key: String, value: String) {
            values[key] = value
        }
    }

    fun logException(t: Throwable) {
        AppLog.error(t, "reported: %s", core.values)
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
