/*
 * Creates the feature's view model for ViewModelProvider. It returns a RuntimeViewModel named by a
 * constant and started from AuthFinishingSuccessInitialState. Its business logic is built from the
 * runtime's showState, showEffect and source, together with the injected interactor and analytics
 * logger.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.march.RuntimeViewModel

internal class AuthFinishingSuccessViewModelFactory(
    private val interactor: AuthFinishingSuccessInteractor,
    private val analyticsLogger: AuthFinishingAnalyticsLogger?
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>(
            FEATURE_LOGIN_ENTER,
            AuthFinishingSuccessInitialState,
            {
                AuthFinishingSuccessBusinessLogic(
                    showState,
                    showEffect,
                    source,
                    interactor,
                    analyticsLogger
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_LOGIN_ENTER = "AuthFinishingSuccess"
    }
}
