/*
 * Wraps a lambda as a function-type object and forwards each call to it.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

public class ClickAction(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
