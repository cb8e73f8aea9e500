/*
 * Emits a ShowFailure effect through the logic, carrying the wrapped action's failure; the action
 * must be ShowFailure, or the cast throws.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

internal class ShowFailureEffect(
        private val logic: EmailEnterBusinessLogic,
        private val action: EmailEnter.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        logic.showEffect(EmailEnter.Effect.ShowFailure((action as EmailEnter.Action.ShowFailure).failure))
    }
}
