/*
 * Builds the phone-entry view model as a RuntimeViewModel typed by PhoneEnter state, action and
 * effect. PreLoadStateInitializer starts it, and a PhoneEnterBusinessLogic drives it. That logic
 * receives this factory's interactor and its optional analytics logger.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.march.RuntimeViewModel

class PhoneEnterViewModelFactory(
    private val interactor: BasePhoneEnterInteractor,
    private val analyticsLogger: PhoneEnterAnalyticsLogger?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever modelClass asks for, the RuntimeViewModel is cast to T.
        @Suppress("UNCHECKED_CAST")
        return RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>(
            FEATURE_PHONE_ENTER, PreLoadStateInitializer
        ) {
            PhoneEnterBusinessLogic(
                a,
                b,
                c,
                interactor,
                analyticsLogger
            )
        } as T
    }

    companion object {
        /**
         * The feature name passed as the runtime view model's first argument.
         */
        private const val FEATURE_PHONE_ENTER = "PhoneEnter"
    }
}
