package ru.obtavia.app.ui.fragments.obroro

import app.map.model.LocalScheme

class RemoveSchemeAction(
    val fragment: ObroRoFragment,
) : (LocalScheme) -> Unit {
    override fun invoke(scheme: LocalScheme) {
        // Cancels through userSettings directly, with no confirmation and no task.
        fragment.viewModel.userSettings.deleteLocalScheme(scheme)
    }
}
