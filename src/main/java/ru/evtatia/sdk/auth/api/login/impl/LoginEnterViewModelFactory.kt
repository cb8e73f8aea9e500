/*
 * Creates the login entry view model as a RuntimeViewModel that is tagged with the feature name
 * and seeded by InitialStateFactory. Its logic block passes showState, showEffect and source, with
 * the interactor and the optional analytics logger, into LoginEnterBusinessLogic.
 */
package ru.evtatia.sdk.auth.api.login.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.march.RuntimeViewModel

public class LoginEnterViewModelFactory(
    private val interactor: LoginEnterInteractor,
    private val analyticsLogger: LoginEnterAnalyticsLogger?
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and a RuntimeViewModel is returned for any requested class through an
     * unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel(FEATURE_LOGIN_ENTER, InitialStateFactory) {
            LoginEnterBusinessLogic(
                showState,
                showEffect,
                source,
                interactor,
                analyticsLogger
            )
        } as T
    }

    public companion object {
        private const val FEATURE_LOGIN_ENTER = "LoginEnter"
    }
}
