/*
 * Passes the held wrapper's a member to logic.showState when invoked; the wrapper is typed with
 * State.Valid, exactly as in ShowValidStateRunner.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.F_2

internal class ShowProgressValidStateRunner(private val logic: EmailConfirmBusinessLogic, private val state: F_2.a_2<EmailConfirm.State.Valid, EmailConfirm.Action>) {
    
    suspend operator fun invoke() = logic.showState(state.a)
}
