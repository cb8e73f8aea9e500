package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Shows the [PhoneCall.State.Confirm] state built while handling the content state.
 */
internal class HandleContentConfirmState(
    private val logic: PhoneCallBusinessLogic,
    private val confirmUpdate: F_2.a_2<PhoneCall.State.Confirm, PhoneCall.Action>
) {

    /**
     * Only the update's `a` is handed to showState; nothing else of it is read.
     */
    suspend operator fun invoke() = logic.showState(confirmUpdate.a)
}
