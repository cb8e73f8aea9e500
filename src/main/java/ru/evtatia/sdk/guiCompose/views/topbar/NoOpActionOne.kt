package ru.evtatia.sdk.guiCompose.views.topbar

/**
 * Default navigation click handler that does nothing.
 */
public object NoOpActionOne : () -> Unit {
    /**
     * No action
     */
    override fun invoke() {
    }
}
