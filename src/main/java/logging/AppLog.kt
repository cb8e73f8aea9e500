package logging

import timber.log.Timber

/**
 * The app's logger; it writes through Timber, to logcat unless the app planted trees of its own.
 * Callers reach it under several member names: e/logError/logException are error, i is info,
 * d is debug, and instance/logger are the logger itself.
 */
object AppLog {
    init {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }

    @JvmStatic
    val instance: AppLog get() = this

    @JvmStatic
    val logger: AppLog get() = this

    @JvmStatic
    fun error(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun error(message: String?) = Timber.e(message)

    @JvmStatic
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun e(t: Throwable?) = error(t)

    @JvmStatic
    fun logError(t: Throwable?) = error(t)

    @JvmStatic
    fun logException(t: Throwable?) = error(t)

    @JvmStatic
    fun warn(t: Throwable?) = Timber.w(t)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun i(message: String?) = info(message)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String?) = debug(message)

    @JvmStatic
    fun log(message: String?) = debug(message)

    @JvmStatic
    fun log(t: Throwable?, message: String?, vararg args: Any?) = error(t, message, *args)
}
