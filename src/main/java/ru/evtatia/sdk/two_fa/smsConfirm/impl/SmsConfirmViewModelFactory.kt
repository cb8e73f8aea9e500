/*
 * Creates the SMS screen's runtime view model, named "SmsConfirm", from two lambdas. The first
 * builds the starting output from Init through ViewModelStateHandler; the second builds the
 * SmsConfirmBusinessLogic.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/** Builds the SMS screen's state machine; it starts in Init, which sends the code. */
class SmsConfirmViewModelFactory(val config: Config, val interactor: SmsConfirmInteractor) {
    /**
     * The second lambda hands its a, b and c to the logic's showState, showEffect and source
     * parameters, in that order, along with the processId from config.
     */
    fun create(): RuntimeViewModel<SmsConfirm.State, SmsConfirm.Action, SmsConfirm.Effect> =
        RuntimeViewModel<SmsConfirm.State, SmsConfirm.Action, SmsConfirm.Effect>(
            "SmsConfirm",
            {
                val builder = F_2.a_2<SmsConfirm.State, SmsConfirm.Action>(SmsConfirm.State.Init)
                ViewModelStateHandler(SmsConfirm.State.Init, this, this@SmsConfirmViewModelFactory)(builder)
                F_2(builder.b, builder.a)
            },
            { SmsConfirmBusinessLogic(a, b, c, interactor, config.processId) }
        )
}
