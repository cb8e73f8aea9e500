/*
 * Wraps a no-argument callback and runs it on every invocation.
 */
package ru.evtatia.sdk.two_fa

internal class ForwardBackAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }

}
