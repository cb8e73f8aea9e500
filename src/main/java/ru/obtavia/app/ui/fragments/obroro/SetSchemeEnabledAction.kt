package ru.obtavia.app.ui.fragments.obroro

import com.google.android.gms.internal.measurement.X1_2
import app.map.model.LocalScheme
import schemes.SetSchemeEnabledTask
import scopes.ViewModelScopes

/**
 * Callback for a scheme's enable toggle; passes the scheme, view model and new flag to
 * SetSchemeEnabledTask.
 */
class SetSchemeEnabledAction(
    val fragment: ObroRoFragment,
) : (LocalScheme, Boolean) -> Unit {
    override fun invoke(scheme: LocalScheme, enabled: Boolean) {
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        X1_2.W(
            ViewModelScopes.scopeOf(viewModel), null, null,
            SetSchemeEnabledTask(scheme, viewModel, enabled, null), 3
        )
    }
}
