/*
 * Creates the view model for the QR auth success screen, which needs no injected dependencies.
 * create does not consult modelClass: each call returns a new RuntimeViewModel built from the
 * feature name, a factory that starts the state at Content, and a factory for the business logic.
 */
package ru.evtatia.sdk.auth.qrAuth.success.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.march.RuntimeViewModel

import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccess
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

internal class QrAuthSuccessViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Both factories are stateless objects, so every view model created here shares the same
        // two instances.
        return RuntimeViewModel<QrAuthSuccess.State, QrAuthSuccess.Action, QrAuthSuccess.Effect>(
            FEATURE_NAME,
            ContentStateFactory,
            BusinessLogicFactory
        ) as T
    }

    companion object {
        private const val FEATURE_NAME = "QrAuthSuccess"
    }

    private object ContentStateFactory : (H_2<QrAuthSuccess.State, QrAuthSuccess.Action, QrAuthSuccess.Effect>) -> F_2<QrAuthSuccess.State, QrAuthSuccess.Action> {
        // Starts in the content state; the setup fills the builder before the output is assembled
        override fun invoke(h: H_2<QrAuthSuccess.State, QrAuthSuccess.Action, QrAuthSuccess.Effect>): F_2<QrAuthSuccess.State, QrAuthSuccess.Action> {
            val setup = QrAuthSuccessInitialStateSetup(h)
            val builder = F_2.a_2<QrAuthSuccess.State, QrAuthSuccess.Action>(QrAuthSuccess.State.Content)
            setup.invoke(builder)
            return F_2(builder.b, builder.a)
        }
    }

    /**
     * Builds the business logic from the b and c members of the H_2 it receives.
     */
    private object BusinessLogicFactory : (H_2<QrAuthSuccess.State, QrAuthSuccess.Action, QrAuthSuccess.Effect>) -> QrAuthSuccessBusinessLogic {
        override fun invoke(h: H_2<QrAuthSuccess.State, QrAuthSuccess.Action, QrAuthSuccess.Effect>): QrAuthSuccessBusinessLogic =
            QrAuthSuccessBusinessLogic(
                h.b,
                h.c
            )
    }
}
