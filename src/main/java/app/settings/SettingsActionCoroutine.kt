package app.settings

/**
 * The settings screen's logout button (FragmentClickListener kind 4 runs it in the view model's
 * scope): signs out on the server, then clears the account's local data.
 */
class SettingsActionCoroutine(private val viewModel: BaseSettingsViewModel) {

    suspend fun run() {
        viewModel.logout()
    }
}
