/*
 * Builds the email selection view model: each create call returns a RuntimeViewModel tagged with a
 * feature name, started by EmailSelectViewModelInitializer and driven by an
 * EmailSelectBusinessLogic that gets this factory's interactor and its analytics logger, which may
 * be null.
 */
package ru.evtatia.sdk.auth.email.select.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * [ViewModelProvider.Factory] implementation for [EmailSelect] feature.
 *
 * @param interactor email select interactor
 * @param analyticsLogger logger for [EmailSelect] feature analytics
 */
internal class EmailSelectViewModelFactory(
    private val interactor: EmailSelectInteractor,
    private val analyticsLogger: EmailSelectAnalyticsLogger?
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is never consulted, so whatever T is asked for, a RuntimeViewModel
     * is cast to it without a check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel(FEATURE_EMAIL_SELECT, EmailSelectViewModelInitializer) {
            EmailSelectBusinessLogic(
                reduce = reducer,
                handleEffect = effectHandler,
                state = stateConfigurer,
                interactor = interactor,
                analyticsLogger = analyticsLogger
            )
        } as T
    }

    companion object {
        private const val FEATURE_EMAIL_SELECT = "EmailSelect"
    }
}
