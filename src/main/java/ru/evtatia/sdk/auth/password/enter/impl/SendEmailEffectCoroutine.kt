/*
 * Suspending callable that hands the fixed SendEmail effect to the business logic's showEffect and
 * returns Unit.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

internal class SendEmailEffectCoroutine(
    private val logic: PasswordEnterBusinessLogic
) {

    suspend operator fun invoke() {
        logic.showEffect(PasswordEnter.Effect.SendEmail)
    }
}
