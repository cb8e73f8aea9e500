/*
 * Passes t.a, typed by the signature as a Content value, to showState and returns its result.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun PhoneCallBusinessLogic.handleInitShowContent(
    t: F_2.a_2<PhoneCall.State.Content, PhoneCall.Action>
) = showState(t.a)
