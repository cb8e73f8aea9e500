package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Action
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State.Content

/**
 * Passes the Content value stored in the holder's a field to showState; the holder's Action type
 * is never read here.
 */
suspend fun ShowConfirmStateContinuation(
    logic: EmailConfirmBusinessLogic,
    holder: F_2.a_2<Content, Action>
) = logic.showState(holder.a)
