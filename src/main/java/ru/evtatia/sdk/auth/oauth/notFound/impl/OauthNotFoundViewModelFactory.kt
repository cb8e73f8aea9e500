/*
 * Creates the OauthNotFound view model through Android's ViewModelProvider. Each create call
 * returns a RuntimeViewModel tagged with FEATURE_NAME and seeded by the shared
 * InitialStateProvider. That view model receives a lambda that builds OauthNotFoundBusinessLogic
 * from the injected interactor and config.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.auth.Config

internal class OauthNotFoundViewModelFactory(private val interactor: OauthNotFoundInteractor,
                                    private val config: Config) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>(FEATURE_NAME, InitialStateProvider.instance) {
            // Building the business logic happens only when RuntimeViewModel runs this lambda.
            OauthNotFoundBusinessLogic(
                a,
                b,
                c,
                interactor,
                config
            )
        } as T
    }

    companion object {
        private const val FEATURE_NAME = "OauthNotFound"
    }
}
