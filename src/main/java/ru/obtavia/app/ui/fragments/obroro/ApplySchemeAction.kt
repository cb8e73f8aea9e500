/*
 * Adapts the fragment to a StoreScheme callback: each call reads the fragment's current view model
 * and launches an ApplySchemeTask with that view model and the scheme as a coroutine.
 */
package ru.obtavia.app.ui.fragments.obroro

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.map.model.StoreScheme
import schemes.ApplySchemeTask

class ApplySchemeAction(val fragment: ObroRoFragment) :
    (StoreScheme) -> Unit {
    override fun invoke(scheme: StoreScheme) {
        // The view model is looked up on every call rather than stored, so this object holds only
        // the fragment.
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        viewModel.viewModelScope.launch(
            block = ApplySchemeTask(viewModel, scheme)
        )
    }
}
