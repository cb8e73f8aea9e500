/*
 * Creates the finishing-failure view model from its feature name, its initializer, which gives the
 * first transition, and its logic factory, which gives the function that handles each action.
 */
package ru.evtatia.sdk.auth.finishing.failure.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * [ViewModelProvider.Factory] implementation for [AuthFinishingFailure] feature.
 */
internal class AuthFinishingFailureViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is ignored; a RuntimeViewModel is returned, cast to T without a check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>(
            FEATURE_AUTH_FINISH_FAILURE,
            AuthFinishingFailureViewModelInitializer, AuthFinishingFailureLogicFactory
        ) as T
    }

    companion object {
        private const val FEATURE_AUTH_FINISH_FAILURE = "AuthFinishingFailure"
    }
}
