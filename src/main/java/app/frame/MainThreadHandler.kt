package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    @JvmField
    val ZERO = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The handler is built once at startup; failures are swallowed and the result is not kept.
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Throws on any reflection failure, so callers must catch it, as the init block does with
     * runCatching.
     */
    fun createHandler(looper: Looper): Handler {
        // From API 28 Handler.createAsync is called through reflection; a failure there propagates
        // with no fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        // Only a missing constructor falls back to a plain handler; other failures propagate.
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType!!
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // The true flag requests an async handler, matching the createAsync path.
        return constructor.newInstance(looper, null, true)
    }
}
