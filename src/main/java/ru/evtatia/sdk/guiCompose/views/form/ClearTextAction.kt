/*
 * Callback that clears a field by passing an empty string to input.
 */
package ru.evtatia.sdk.guiCompose.views.form

internal class ClearTextAction(private val input: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        input("")
    }
}
