package ru.evtatia.sdk.auth.finishing.success.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.internal.measurement.d0_2

import ru.evtatia.sdk.march.RuntimeViewModelDependencies

internal class AuthFinishingSuccessViewModelFactory(
    private val interactor: AuthFinishingSuccessInteractor,
    private val analyticsLogger: AuthFinishingAnalyticsLogger?
): ViewModelProvider.Factory {

    /**
     * The cast is unchecked because modelClass is ignored: every request gets this feature's
     * model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return d0_2.b(
            FEATURE_LOGIN_ENTER,
            AuthFinishingSuccessInitialState,
            { h: RuntimeViewModelDependencies ->
                AuthFinishingSuccessBusinessLogic(
                    h.showState,
                    h.showEffect,
                    h.source,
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
