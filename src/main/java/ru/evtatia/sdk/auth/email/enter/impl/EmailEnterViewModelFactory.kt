/*
 * Builds the email-enter screen's view model as a RuntimeViewModel tagged with the feature name.
 * It is seeded by InitialStateFactory and given a lambda that creates EmailEnterBusinessLogic
 * around the interactor and the optional analytics logger.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * Default implementation of [ViewModelProvider.Factory] for the "Enter email" screen.
 *
 * @param interactor - interface to some specific dependencies of the screen
 */
internal class EmailEnterViewModelFactory(
    private val interactor: BaseEmailEnterInteractor,
    private val analyticsLogger: EmailEnterAnalyticsLogger?
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds only if the requested type can be assigned from RuntimeViewModel,
     * because modelClass is not inspected.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>(
            FEATURE_EMAIL_ENTER,
            InitialStateFactory,
            {
                EmailEnterBusinessLogic(a, b, c, interactor, analyticsLogger)
            }
        ) as T
    }

    companion object {
        private const val FEATURE_EMAIL_ENTER = "EmailEnter"
    }
}
