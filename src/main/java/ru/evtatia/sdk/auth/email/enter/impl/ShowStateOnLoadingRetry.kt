/*
 * On every call, reads contentHolder.a afresh and hands it to logic.showState, returning the
 * Action it produces; nothing is captured when the object is built.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2

internal class ShowStateOnLoadingRetry(
        private val logic: EmailEnterBusinessLogic,
        private val contentHolder: F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>
) : suspend () -> EmailEnter.Action {

    override suspend fun invoke(): EmailEnter.Action {
        return logic.showState(contentHolder.a)
    }
}
