package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

/** The first source of the QR info screen: show Loading and wait for the screen to ask for the info. */
internal class QrAuthInfoInitialStateSetup(
    private val h: H_2<QrAuthInfo.State, QrAuthInfo.Action, QrAuthInfo.Effect>,
) : (F_2.a_2<QrAuthInfo.State, QrAuthInfo.Action>) -> Unit {
    override fun invoke(builder: F_2.a_2<QrAuthInfo.State, QrAuthInfo.Action>) {
        builder.input { h.a(builder.a) }
    }
}
