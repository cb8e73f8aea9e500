/*
 * Answers every action, in any state, by emitting CloseScreen and keeping the state.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.impl

import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The QR failure screen: closing is handed to the UI as an effect. */
internal class QrAuthFailureBusinessLogic(
    val showEffect: suspend (QrAuthFailureContract.Effect) -> Unit,
    val source: suspend () -> QrAuthFailureContract.Action,
) : (QrAuthFailureContract.State, QrAuthFailureContract.Action) -> Out<QrAuthFailureContract.State, QrAuthFailureContract.Action> {
    /**
     * After the effect, source() is called for the next action; the state is not shown again.
     */
    override fun invoke(
        state: QrAuthFailureContract.State,
        action: QrAuthFailureContract.Action,
    ): Out<QrAuthFailureContract.State, QrAuthFailureContract.Action> =
        Out(state) { input { showEffect(QrAuthFailureContract.Effect.CloseScreen); source() } }
}
