/*
 * Creates the call screen's RuntimeViewModel from a first step seeded with Init and two inputs,
 * and from a builder that gives each run the logic with the config's process id.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/** Builds the call screen's state machine; it starts in Init, which places the call. */
class PhoneCallViewModelFactory(val config: Config, val interactor: PhoneCallInteractor) {
    fun create(): RuntimeViewModel<PhoneCall.State, PhoneCall.Action, PhoneCall.Effect> =
        RuntimeViewModel<PhoneCall.State, PhoneCall.Action, PhoneCall.Effect>(
            "PhoneCall",
            {
                // The two inputs are registered in this order: showing the state, then starting
                // the session.
                val builder = F_2.a_2<PhoneCall.State, PhoneCall.Action>(PhoneCall.State.Init)
                builder.input { createViewModelShowState(this, builder) }
                builder.input { createViewModelStartSession() }
                F_2(builder.b, builder.a)
            },
            { PhoneCallBusinessLogic(a, b, c, interactor, config.processId) }
        )
}
