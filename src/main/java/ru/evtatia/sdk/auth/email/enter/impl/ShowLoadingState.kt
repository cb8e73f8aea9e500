/*
 * Passes the a member of the Loading-typed builder to logic.showState; ShowLoadingStateAfterCheck
 * has the same body.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2

internal class ShowLoadingState(
    private val logic: EmailEnterBusinessLogic,
    private val stateHolder: F_2.a_2<EmailEnter.State.Loading, EmailEnter.Action>
) {

    suspend operator fun invoke() = logic.showState(stateHolder.a)
}
