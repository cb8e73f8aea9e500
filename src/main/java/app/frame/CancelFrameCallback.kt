/*
 * Whenever it is invoked, with any cause including null, it removes the given runnable from the
 * owner's handler queue.
 */
package app.frame

import kotlin.jvm.internal.Lambda

class CancelFrameCallback(@JvmField val owner: FrameHandler, @JvmField val callback: Runnable) :
    Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        owner.handler.removeCallbacks(callback)
    }
}
