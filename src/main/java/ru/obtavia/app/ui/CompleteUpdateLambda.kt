package ru.obtavia.app.ui

/**
 * Completes a downloaded app update.
 */
internal class CompleteUpdateLambda(
    private val activity: MainActivity
) : (() -> Unit) {
    /**
     * Runs on the update manager held by the given activity.
     */
    override fun invoke() {
        activity.updateManager.completeUpdate()
    }
}
