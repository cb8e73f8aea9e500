package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Shows the [PhoneCall.State.Error] state built while handling the confirm state.
 */
internal class HandleConfirmErrorState(
    private val logic: PhoneCallBusinessLogic,
    private val errorUpdate: F_2.a_2<PhoneCall.State.Error, PhoneCall.Action>
) {

    /**
     * Only the update's `a` is read here; it is handed to showState as is.
     */
    suspend operator fun invoke() = logic.showState(errorUpdate.a)
}
