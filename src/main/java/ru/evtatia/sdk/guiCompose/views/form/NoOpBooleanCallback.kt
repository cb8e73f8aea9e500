/*
 * Boolean callback that ignores its argument and does nothing.
 */
package ru.evtatia.sdk.guiCompose.views.form

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
