/*
 * Adapts the fragment to a (scheme, enabled) callback. Each call launches a SetSchemeEnabledTask
 * built from the scheme, the fragment's current view model and the flag.
 */
package ru.obtavia.app.ui.fragments.obroro

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.map.model.LocalScheme
import schemes.SetSchemeEnabledTask

class SetSchemeEnabledAction(
    val fragment: ObroRoFragment,
) : (LocalScheme, Boolean) -> Unit {
    override fun invoke(scheme: LocalScheme, enabled: Boolean) {
        // This coroutine is cancelled when the view model is cleared.
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        viewModel.viewModelScope.launch(
            block = SetSchemeEnabledTask(scheme, viewModel, enabled)
        )
    }
}
