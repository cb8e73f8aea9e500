/*
 * Creates the view model for the QR auth info screen around an injected interactor. create does
 * not consult modelClass: each call builds a new RuntimeViewModel with the feature name, an
 * initial-state factory and a lambda that constructs the business logic with the interactor. The
 * initial-state factory seeds a builder with Loading, lets the setup change it, and only then
 * builds the F_2 from the builder's fields.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.march.RuntimeViewModel

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

internal class QrAuthInfoViewModelFactory(private val interactor: QrAuthInfoInteractor) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<QrAuthInfo.State, QrAuthInfo.Action, QrAuthInfo.Effect>(
            FEATURE_NAME,
            InitialStateFactory,
            {
                QrAuthInfoBusinessLogic(
                    a,
                    b,
                    c,
                    interactor
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_NAME = "QrAuthInfo"
    }

    private object InitialStateFactory : (H_2<QrAuthInfo.State, QrAuthInfo.Action, QrAuthInfo.Effect>) -> F_2<QrAuthInfo.State, QrAuthInfo.Action> {
        // Starts in the loading state; the setup fills the builder before the output is assembled
        override fun invoke(h: H_2<QrAuthInfo.State, QrAuthInfo.Action, QrAuthInfo.Effect>): F_2<QrAuthInfo.State, QrAuthInfo.Action> {
            val setup = QrAuthInfoInitialStateSetup(h)
            val builder = F_2.a_2<QrAuthInfo.State, QrAuthInfo.Action>(QrAuthInfo.State.Loading)
            setup.invoke(builder)
            return F_2(builder.b, builder.a)
        }
    }
}
