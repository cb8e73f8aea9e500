/*
 * A zero-argument function whose behaviour is chosen by kind. Kinds 0 and 1 both resume a Unit
 * continuation if it is still active and return Unit. Any other kind builds a base URL from test
 * host parameters.
 */
package app.bootstrap

import app.coroutines.resumeIfActive
import kotlinx.coroutines.CancellableContinuation
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

class BaseUrlProvider(
    private val arg: Any,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // For kinds 0 and 1, arg must be a CancellableContinuation, or the cast throws
                // ClassCastException.
                @Suppress("UNCHECKED_CAST") val continuation = arg as CancellableContinuation<Unit>
                resumeIfActive(Unit, continuation)
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val continuation = arg as CancellableContinuation<Unit>
                resumeIfActive(Unit, continuation)
                Unit
            }
            else -> {
                val testParameters = arg as TestParameters
                // A configHost of "host" yields "host/".
                testParameters.hostParameters.configHost + "/"
            }
        }
    }
}
