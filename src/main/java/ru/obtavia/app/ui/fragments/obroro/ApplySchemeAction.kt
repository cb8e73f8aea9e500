package ru.obtavia.app.ui.fragments.obroro

import com.google.android.gms.internal.measurement.X1_2
import app.map.model.StoreScheme
import schemes.ApplySchemeTask
import scopes.ViewModelScopes

/**
 * Takes a StoreScheme rather than a LocalScheme and passes it to ApplySchemeTask.
 */
class ApplySchemeAction(val fragment: ObroRoFragment) :
    (StoreScheme) -> Unit {
    override fun invoke(scheme: StoreScheme) {
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        X1_2.W(
            ViewModelScopes.scopeOf(viewModel), null, null,
            ApplySchemeTask(viewModel, scheme, null), 3
        )
    }
}
