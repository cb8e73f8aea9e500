package ru.evtatia.sdk.auth.qrAuth.success.impl

import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccess
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The QR success screen: closing is handed to the UI as an effect. */
internal class QrAuthSuccessBusinessLogic(
    val showEffect: suspend (QrAuthSuccess.Effect) -> Unit,
    val source: suspend () -> QrAuthSuccess.Action,
) : (QrAuthSuccess.State, QrAuthSuccess.Action) -> Out<QrAuthSuccess.State, QrAuthSuccess.Action> {
    override fun invoke(state: QrAuthSuccess.State, action: QrAuthSuccess.Action): Out<QrAuthSuccess.State, QrAuthSuccess.Action> =
        Out(state) { input { showEffect(QrAuthSuccess.Effect.CloseScreen); source() } }
}
