/*
 * Passes the held Dialog state to the business logic's showState and returns the action it
 * produces.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.march.F_2

internal suspend fun showDialogStateJob(
    logic: PhoneEnterBusinessLogic,
    stateHolder: F_2.a_2<PhoneEnter.State.Dialog, PhoneEnter.Action>
): PhoneEnter.Action {
    return logic.showState(stateHolder.a)
}
