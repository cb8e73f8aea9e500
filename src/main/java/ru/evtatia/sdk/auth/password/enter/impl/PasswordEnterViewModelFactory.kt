/*
 * Builds the password entry RuntimeViewModel for any requested class. It starts from an empty
 * Content prepared by ContentStateLauncher and drives a PasswordEnterBusinessLogic.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.RuntimeViewModel

/** [ViewModelProvider.Factory] of the password entry screen. */
internal class PasswordEnterViewModelFactory(private val interactor: PasswordEnterInteractor) : ViewModelProvider.Factory {
    /**
     * The cast is not checked; the result is a RuntimeViewModel whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>(
            "PasswordEnter",
            {
                // Starts with an empty password, so the field is cleared on the first render.
                val builder = F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>(PasswordEnter.State.Content())
                // The launcher fills the builder before its members are read on the next line.
                ContentStateLauncher(this)(builder)
                // The runtime's a, b and c on the next line fill the logic's showState, showEffect
                // and source by position, and F_2 takes b before a, as in the logic's helpers.
                F_2(builder.b, builder.a)
            },
            { PasswordEnterBusinessLogic(a, b, c, interactor) }
        ) as T
}
