/*
 * Sends the ResetProcess effect through the business logic. It uses no action or state.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class ResetProcessEffect(private val logic: EmailEnterBusinessLogic) {

    suspend operator fun invoke() {
        logic.showEffect(EmailEnter.Effect.ResetProcess)
    }
}
