package ru.evtatia.sdk.guiCompose.views.topbar

/**
 * No action
 */
public object NoOpActionTwo : () -> Unit {
    /**
     * No action
     */
    override fun invoke() {
    }
}
