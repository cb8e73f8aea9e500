package ru.evtatia.sdk.auth.qrAuth.success.impl

import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccess
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

/** The first source of the QR success screen: show it and wait for the user. */
internal class QrAuthSuccessInitialStateSetup(
    private val h: H_2<QrAuthSuccess.State, QrAuthSuccess.Action, QrAuthSuccess.Effect>,
) : (F_2.a_2<QrAuthSuccess.State, QrAuthSuccess.Action>) -> Unit {
    override fun invoke(builder: F_2.a_2<QrAuthSuccess.State, QrAuthSuccess.Action>) {
        builder.input { h.a(builder.a) }
    }
}
