/*
 * Passes t.a, typed by the signature as an Init value, to showState and returns its result.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun PhoneCallBusinessLogic.handleInitialErrorShowInit(
    t: F_2.a_2<PhoneCall.State.Init, PhoneCall.Action>
) = showState(t.a)
