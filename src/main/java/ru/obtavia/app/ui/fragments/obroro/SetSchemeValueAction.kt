/*
 * Adapts the fragment to a (scheme, float value) callback. Each call launches a SetSchemeValueTask
 * built from the scheme, the fragment's current view model and the value.
 */
package ru.obtavia.app.ui.fragments.obroro

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.map.model.LocalScheme
import schemes.SetSchemeValueTask

class SetSchemeValueAction(
    val fragment: ObroRoFragment,
) : (LocalScheme, Float) -> Unit {
    override fun invoke(scheme: LocalScheme, value: Float) {
        // The value is passed through to the task as given, with no range check here.
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        viewModel.viewModelScope.launch(
            block = SetSchemeValueTask(scheme, viewModel, value)
        )
    }
}
