/*
 * Pairs a typeface cache with a coroutine scope whose context carries a shared handler that
 * ignores uncaught exceptions from coroutines launched in that scope.
 */
package app.typeface

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

class TypefaceLoader(asyncTypefaceCache: TypefaceCache) {
    /**
     * EmptyCoroutineContext adds nothing to the sum, and errorHandler is read from the companion,
     * so all loaders share one handler instance.
     */
    val scope =
        CoroutineScope(errorHandler + EmptyCoroutineContext + b8.G0_2(null))
    val typefaceCache = asyncTypefaceCache

    // Exceptions thrown while loading typefaces are dropped.
    private class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            return
        }
    }
    companion object{
        val errorHandler: CoroutineExceptionHandler = ErrorHandler()
    }
}
