/*
 * On invocation, passes the held wrapper's a member to logic.showState; the wrapper is typed with
 * State.Invalid and Action.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.F_2

internal class ShowInvalidStateRunner(private val logic: EmailConfirmBusinessLogic, private val state: F_2.a_2<EmailConfirm.State.Invalid, EmailConfirm.Action>) {
    
    suspend operator fun invoke() = logic.showState(state.a)
}
