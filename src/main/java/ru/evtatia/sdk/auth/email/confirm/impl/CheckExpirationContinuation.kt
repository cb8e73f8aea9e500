/*
 * Passes a CheckExpiration action on to the interactor. invoke reads the action's process type,
 * process id and expiry time and returns whatever checkExpiration gives back.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class CheckExpirationContinuation(
    private val businessLogic: EmailConfirmBusinessLogic,
    private val action: EmailConfirm.Action
) {
    /**
     * The action field is typed as any Action, so any other subtype fails with ClassCastException
     * at the first cast.
     */
    suspend operator fun invoke() =
        businessLogic.interactor.checkExpiration(
            processType = (action as EmailConfirm.Action.CheckExpiration).processType,
            processId = (action as EmailConfirm.Action.CheckExpiration).processId,
            expireAt = (action as EmailConfirm.Action.CheckExpiration).expireAt,
        )
}
