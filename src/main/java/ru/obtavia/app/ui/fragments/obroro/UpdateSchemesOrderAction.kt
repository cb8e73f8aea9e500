package ru.obtavia.app.ui.fragments.obroro

import com.google.android.gms.internal.measurement.X1_2
import app.map.model.LocalScheme
import schemes.UpdateSchemesOrderTask
import scopes.ViewModelScopes

/**
 * Persists a reordered scheme list. onUpdateOrder is not called here; it is handed to
 * UpdateSchemesOrderTask with the list.
 */
class UpdateSchemesOrderAction(val fragment: ObroRoFragment) :
    (List<LocalScheme>, () -> Unit) -> Unit {
    override fun invoke(
        updatedSchemes: List<LocalScheme>,
        onUpdateOrder: () -> Unit
    ) {
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        X1_2.W(
            ViewModelScopes.scopeOf(viewModel), null, null,
            UpdateSchemesOrderTask(
                updatedSchemes,
                onUpdateOrder,
                viewModel,
                null
            ), 3
        )
    }
}
