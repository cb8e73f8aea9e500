/*
 * Shows the held Loading state through showState. Its body matches the plain loading job, and only
 * the name differs.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.march.F_2

internal suspend fun showLoadingStateAfterSubmitJob(
    logic: PhoneEnterBusinessLogic,
    stateHolder: F_2.a_2<PhoneEnter.State.Loading, PhoneEnter.Action>
): PhoneEnter.Action {
    return logic.showState(stateHolder.a)
}
