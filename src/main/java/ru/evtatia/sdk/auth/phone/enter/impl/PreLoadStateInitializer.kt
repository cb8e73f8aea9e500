/*
 * Supplies the runtime's first state by wrapping PreLoad in an F_2.a_2 holder. The holder's input
 * is wired to runtime.a. It then returns a general F_2 built from the holder's b and a.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

/**
 * Starts in the PreLoad state and immediately shows it.
 */
internal object PreLoadStateInitializer :
    Function1<H_2<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>, F_2<PhoneEnter.State, PhoneEnter.Action>> {

    override fun invoke(runtime: H_2<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>):
            F_2<PhoneEnter.State, PhoneEnter.Action> {
        // The holder is typed to PreLoad, while the returned F_2 is widened to State.
        val init = F_2.a_2<PhoneEnter.State.PreLoad, PhoneEnter.Action>(PhoneEnter.State.PreLoad)
        init.input { runtime.a(init.a) }
        return F_2(init.b, init.a)
    }
}
