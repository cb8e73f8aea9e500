/*
 * Function object that forwards each invocation to its callback unchanged.
 */
package ru.evtatia.sdk.two_fa

internal class ForwardCloseAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }

}
