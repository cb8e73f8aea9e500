package ru.evtatia.sdk.auth.email.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.internal.measurement.d0_2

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
     * The built object is cast to T without checking modelClass, hence the suppressed warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return d0_2.b(
            FEATURE_EMAIL_ENTER,
            InitialStateFactory,
            { h ->
                EmailEnterBusinessLogic(h.a, h.b, h.c, interactor, analyticsLogger)
            }
        ) as T
    }

    companion object {
        /**
         * Feature key passed with the initial state factory and the business logic builder.
         */
        private const val FEATURE_EMAIL_ENTER = "EmailEnter"
    }
}
