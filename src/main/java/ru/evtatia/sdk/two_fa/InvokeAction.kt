/*
 * Forwards each invocation straight to the wrapped onAction callback.
 */
package ru.evtatia.sdk.two_fa

internal class InvokeAction(private val onAction: () -> Unit) : () -> Unit {
    override fun invoke() = onAction()
}
