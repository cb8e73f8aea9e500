package ru.evtatia.sdk.two_fa

import I1.P_2
import ru.evtatia.sdk.two_fa.domain.SessionType

internal object SessionTypeNavArgumentAlt : (I1.k_2) -> Unit {
    override fun invoke(builder: I1.k_2) {
        // Stateless; passes SessionType::class.java to whichever builder it is given.
        builder.a(P_2.l_2(SessionType::class.java))
    }
}
