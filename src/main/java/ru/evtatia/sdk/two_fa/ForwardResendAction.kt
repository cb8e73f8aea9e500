/*
 * Wraps a no-argument callback; each invocation only calls it.
 */
package ru.evtatia.sdk.two_fa

internal class ForwardResendAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }

}
