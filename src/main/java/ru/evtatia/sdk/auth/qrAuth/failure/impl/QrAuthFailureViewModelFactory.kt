package ru.evtatia.sdk.auth.qrAuth.failure.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.internal.measurement.d0_2

internal class QrAuthFailureViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked, so a mismatched modelClass only fails with ClassCastException
     * where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return d0_2.b(
            FEATURE_QR_AUTH_FAILURE,
            StateInitializer,
            BusinessLogicFactory
        ) as T
    }

    companion object {
        private const val FEATURE_QR_AUTH_FAILURE = "QrAuthFailure"
    }
}
