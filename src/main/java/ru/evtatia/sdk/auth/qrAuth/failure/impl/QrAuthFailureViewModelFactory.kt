/*
 * Creates the failure screen's view model as a RuntimeViewModel tagged with a fixed feature name,
 * wired with the StateInitializer and BusinessLogicFactory objects that build its first state and
 * logic.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract
import ru.evtatia.sdk.march.RuntimeViewModel

internal class QrAuthFailureViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because a RuntimeViewModel is returned for whatever modelClass is
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>(
            FEATURE_QR_AUTH_FAILURE,
            StateInitializer,
            BusinessLogicFactory
        ) as T
    }

    companion object {
        private const val FEATURE_QR_AUTH_FAILURE = "QrAuthFailure"
    }
}
