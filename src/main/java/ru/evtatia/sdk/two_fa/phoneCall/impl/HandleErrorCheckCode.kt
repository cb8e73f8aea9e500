/*
 * Checks the code from a CodeChanged action through the interactor, taking the expected code
 * length from the error state's session.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal suspend fun PhoneCallBusinessLogic.handleErrorCheckCode(
    action: PhoneCall.Action.CodeChanged, state: PhoneCall.State.Error
) = interactor.checkCode(code = action.code, codeLength = state.session.codeLength)
