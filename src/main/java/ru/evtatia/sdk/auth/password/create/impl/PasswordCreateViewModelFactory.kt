/*
 * Builds the password creation RuntimeViewModel for any requested class. It starts from an empty
 * Content shown by one command, and its logic is a PasswordCreateBusinessLogic wired to the
 * runtime's showState, showEffect and source.
 */
package ru.evtatia.sdk.auth.password.create.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** [ViewModelProvider.Factory] of the password creation screen. */
class PasswordCreateViewModelFactory(private val interactor: PasswordCreateInteractor) : ViewModelProvider.Factory {
    /**
     * The cast is not checked; the result is always a RuntimeViewModel, whatever modelClass asks
     * for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>(
            "PasswordCreate",
            { Out(PasswordCreate.State.Content()) { input { showState(state) } } },
            { PasswordCreateBusinessLogic(showState, showEffect, source, interactor) }
        ) as T
}
