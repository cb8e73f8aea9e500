/*
 * Function object that calls the wrapped callback each time it is invoked.
 */
package ru.evtatia.sdk.two_fa

internal class ForwardAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }

}
