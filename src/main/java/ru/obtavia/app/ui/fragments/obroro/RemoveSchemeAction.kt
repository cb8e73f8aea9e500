package ru.obtavia.app.ui.fragments.obroro

import app.map.model.LocalScheme

class RemoveSchemeAction(
    val fragment: ObroRoFragment,
) : (LocalScheme) -> Unit {
    override fun invoke(scheme: LocalScheme) {
        // Removes through userSettings directly, with no confirmation and no task.
        fragment.viewModel.userSettings.removeScheme(scheme)
    }
}
