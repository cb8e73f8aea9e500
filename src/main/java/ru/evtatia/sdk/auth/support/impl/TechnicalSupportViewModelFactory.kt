/*
 * Gives Android a runtime-backed view model for the support feature, wired to the initial-state
 * and business-logic factories under a fixed feature name.
 */
package ru.evtatia.sdk.auth.support.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.support.TechnicalSupport
import ru.evtatia.sdk.march.RuntimeViewModel

class TechnicalSupportViewModelFactory : ViewModelProvider.Factory {
    companion object {
        /**
         * Name handed to the runtime to identify this feature.
         */
        private const val FEATURE_NAME = "TechnicalSupport"
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>(
            FEATURE_NAME,
            InitialStateFactory,
            BusinessLogicFactory
        ) as T
    }

}
