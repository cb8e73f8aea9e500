/*
 * Creates the OAuth failure screen's view model, a RuntimeViewModel that starts in the Content
 * state and runs OauthFailureBusinessLogic.
 */
package ru.evtatia.sdk.auth.oauth.failure.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.oauth.failure.OauthFailure
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

class OauthFailureViewModelFactory : ViewModelProvider.Factory {

    /**
     * The cast ignores modelClass and succeeds only when T is a type RuntimeViewModel satisfies.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel(
            FEATURE_NAME,
            {
                Out(OauthFailure.State.Content) {
                    input { showState(state) }
                }
            },
            { OauthFailureBusinessLogic(showEffect, source) }
        ) as T
    }

    companion object {
        private const val FEATURE_NAME = "OauthFailure"
    }
}
