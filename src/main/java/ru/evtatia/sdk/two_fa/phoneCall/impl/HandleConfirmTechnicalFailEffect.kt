package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/**
 * Shows the failure of a [PhoneCall.Action.TechnicalFail] action while handling the confirm state.
 */
internal class HandleConfirmTechnicalFailEffect(
    private val logic: PhoneCallBusinessLogic,
    private val action: PhoneCall.Action
) {

    suspend operator fun invoke() {
        // The action must be a TechnicalFail; any other action makes this cast throw
        // ClassCastException.
        logic.showEffect(PhoneCall.Effect.ShowFailure((action as PhoneCall.Action.TechnicalFail).failure))
    }
}
