/*
 * Each call looks up contentHolder.a at that point, passes it to logic.showState, and returns the
 * resulting Action; the holder is read only when invoked.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2

internal class ShowStateOnLoadingThird(
        private val logic: EmailEnterBusinessLogic,
        private val contentHolder: F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>
) : suspend () -> EmailEnter.Action {

    override suspend fun invoke(): EmailEnter.Action {
        return logic.showState(contentHolder.a)
    }
}
