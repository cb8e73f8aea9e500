/*
 * Implements a function over an F_2.a_2 builder that calls builder.input with blocks picked by the
 * state captured at construction. The first block, which passes builder.a to store.a, is added
 * whatever that state is.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

internal class ViewModelStateHandler(
    private val state: SmsConfirm.State,
    private val store: H_2<SmsConfirm.State, SmsConfirm.Action, SmsConfirm.Effect>,
    private val factory: SmsConfirmViewModelFactory
) : (F_2.a_2<SmsConfirm.State, SmsConfirm.Action>) -> Unit {

    // Shows the builder's state, then starts a session or confirms the code depending on the initial state
    override fun invoke(builder: F_2.a_2<SmsConfirm.State, SmsConfirm.Action>) {

        builder.input {
            store.a(builder.a)
        }

        // For Init, the process id comes from factory.config rather than from the state.
        if (state is SmsConfirm.State.Init) {
            builder.input {
                factory.interactor.startAuthSession(factory.config.processId)
            }
        }

        // For Confirm, the state's own processId, confirmCode and session.attemptsLeft are passed
        // to confirmCode.
        if (state is SmsConfirm.State.Confirm) {
            builder.input {
                with(state as SmsConfirm.State.Confirm) {
                    factory.interactor.confirmCode(processId, confirmCode, session.attemptsLeft)
                }
            }
        }
    }
}
