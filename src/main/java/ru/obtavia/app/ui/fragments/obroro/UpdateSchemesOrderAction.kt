/*
 * Adapts the fragment to a (reordered list, callback) handler. Each call launches an
 * UpdateSchemesOrderTask with the list, the callback and the fragment's current view model. When
 * the callback runs is up to the task.
 */
package ru.obtavia.app.ui.fragments.obroro

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.map.model.LocalScheme
import schemes.UpdateSchemesOrderTask

class UpdateSchemesOrderAction(val fragment: ObroRoFragment) :
    (List<LocalScheme>, () -> Unit) -> Unit {
    override fun invoke(
        updatedSchemes: List<LocalScheme>,
        onUpdateOrder: () -> Unit
    ) {
        // The list and callback are passed on unchanged; this method does not invoke
        // onUpdateOrder.
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        viewModel.viewModelScope.launch(
            block = UpdateSchemesOrderTask(
                updatedSchemes,
                onUpdateOrder,
                viewModel
            )
        )
    }
}
