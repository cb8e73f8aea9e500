/*
 * Shows the held Content state through the business logic and returns the action that showState
 * yields.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.march.F_2

internal suspend fun showContentStateJob(
    logic: PhoneEnterBusinessLogic,
    stateHolder: F_2.a_2<PhoneEnter.State.Content, PhoneEnter.Action>
): PhoneEnter.Action {
    return logic.showState(stateHolder.a)
}
