package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Shows the [PhoneCall.State.Content] state built while handling the error state.
 */
internal class HandleErrorShowState(
    private val logic: PhoneCallBusinessLogic,
    private val contentUpdate: F_2.a_2<PhoneCall.State.Content, PhoneCall.Action>
) {

    /**
     * On leaving the error state, only the update's `a` is handed to showState.
     */
    suspend operator fun invoke() = logic.showState(contentUpdate.a)
}
