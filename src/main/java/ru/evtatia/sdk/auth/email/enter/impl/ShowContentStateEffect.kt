/*
 * Passes the a member of the Content-typed builder to logic.showState, exactly as
 * ShowContentStateAfterCheck does.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2

internal class ShowContentStateEffect(
    private val logic: EmailEnterBusinessLogic,
    private val stateHolder: F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>
) {

    suspend operator fun invoke() = logic.showState(stateHolder.a)
}
