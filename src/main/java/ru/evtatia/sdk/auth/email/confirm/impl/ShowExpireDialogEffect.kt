/*
 * Wraps one call that hands the fixed ShowExpireDialog effect to the business logic's showEffect.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowExpireDialogEffect(
    private val logic: EmailConfirmBusinessLogic
) {
    suspend operator fun invoke() {
        logic.showEffect(
            EmailConfirm.Effect.ShowExpireDialog
        )
    }
}
