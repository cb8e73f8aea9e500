package ru.evtatia.sdk.two_fa

import I1.P_2
import ru.evtatia.sdk.two_fa.domain.SessionType

internal object SessionTypeNavArgument : (I1.k_2) -> Unit {
    /**
     * Same body as SessionTypeNavArgumentAlt: passes SessionType::class.java to the builder.
     */
    override fun invoke(builder: I1.k_2) {
        builder.a(P_2.l_2(SessionType::class.java))
    }
}
