package ru.evtatia.sdk.auth.qrAuth.failure.impl

import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

/** The first source of the QR failure screen: show it and wait for the user. */
internal class FailureStateBuilder(
    private val scope: H_2<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>,
) : (F_2.a_2<QrAuthFailureContract.State, QrAuthFailureContract.Action>) -> Unit {
    override fun invoke(builder: F_2.a_2<QrAuthFailureContract.State, QrAuthFailureContract.Action>) {
        builder.input { scope.a(builder.a) }
    }
}
