/*
 * Forwards t.a to the suspending store.a and returns its result; the out projection lets t carry
 * any PhoneCall.State subtype.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun createViewModelShowState(
    store: H_2<PhoneCall.State, PhoneCall.Action, PhoneCall.Effect>,
    t: F_2.a_2<out PhoneCall.State, PhoneCall.Action>
) = store.a(t.a)
