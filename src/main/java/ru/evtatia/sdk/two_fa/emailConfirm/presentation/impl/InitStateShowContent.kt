/*
 * Invoking the instance suspends while the business logic's showState receives the scope's a,
 * typed here as a Content state.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class InitStateShowContent(
    private val logic: EmailConfirmBusinessLogic,
    private val scope: F_2.a_2<EmailConfirm.State.Content, EmailConfirm.Action>
) {
    suspend operator fun invoke() = logic.showState(scope.a)
}
