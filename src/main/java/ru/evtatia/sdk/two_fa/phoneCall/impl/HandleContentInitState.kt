package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Shows the [PhoneCall.State.Init] state built while handling the content state.
 */
internal class HandleContentInitState(
    private val logic: PhoneCallBusinessLogic,
    private val initUpdate: F_2.a_2<PhoneCall.State.Init, PhoneCall.Action>
) {

    /**
     * Only the update's `a` is shown; nothing else of it is read.
     */
    suspend operator fun invoke() = logic.showState(initUpdate.a)
}
