package ru.evtatia.sdk.auth.support.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.internal.measurement.d0_2

class TechnicalSupportViewModelFactory : ViewModelProvider.Factory {
    companion object {
        private const val FEATURE_NAME = "TechnicalSupport"
    }

    /**
     * Ignores modelClass and always builds the TechnicalSupport feature; the cast to T is
     * unchecked.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return d0_2.b(
            FEATURE_NAME,
            InitialStateFactory,
            BusinessLogicFactory
        ) as T
    }

}
