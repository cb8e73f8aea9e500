/*
 * Starts account deletion on the owner fragment's view model, ignoring success and routing error
 * messages to the fragment's handler.
 */
package app.settings

internal class LoadSettingsAction(private val owner: SettingsFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = owner.viewModel
        val errorHandler = SettingsFragment.ErrorMessageHandler(owner)
        viewModel.deleteAccount(NoOpCallback, errorHandler)
    }
}
