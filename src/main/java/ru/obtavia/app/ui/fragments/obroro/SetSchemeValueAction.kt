package ru.obtavia.app.ui.fragments.obroro

import com.google.android.gms.internal.measurement.X1_2
import app.map.model.LocalScheme
import schemes.SetSchemeValueTask
import scopes.ViewModelScopes

/**
 * Callback for a scheme's value change; the float goes to SetSchemeValueTask unchanged, with no
 * range check here.
 */
class SetSchemeValueAction(
    val fragment: ObroRoFragment,
) : (LocalScheme, Float) -> Unit {
    override fun invoke(scheme: LocalScheme, value: Float) {
        val viewModel = fragment.viewModel
        // Runs the update in the view model's scope
        X1_2.W(
            ViewModelScopes.scopeOf(viewModel), null, null,
            SetSchemeValueTask(scheme, viewModel, value, null), 3
        )
    }
}
