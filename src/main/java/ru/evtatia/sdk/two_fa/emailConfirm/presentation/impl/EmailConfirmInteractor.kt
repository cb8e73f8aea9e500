/*
 * Wraps the e-mail session calls to TwoFaApi and the local length check, turning each outcome into
 * an EmailConfirm action.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.api.TwoFaApi
import ru.evtatia.sdk.two_fa.api.confirmAs
import ru.evtatia.sdk.two_fa.api.startAs
import ru.evtatia.sdk.two_fa.domain.SessionEmail
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Action

/** The e-mail screen's server calls, each ending in the action the logic takes next. */
class EmailConfirmInteractor(private val api: TwoFaApi) {

    suspend fun startAuthSession(processId: String): Action =
        api.startAs(processId, SessionType.EMAIL, { s: SessionEmail -> Action.SessionStarted(s) }, Action::TechnicalFail)

    /**
     * Only an exact length passes. With codeLength 4, "1234" gives CodeValid, while "123" and
     * "12345" both give CodeIncomplete.
     */
    suspend fun validateCode(code: String, codeLength: Int): Action =
        if (code.length == codeLength) Action.CodeValid else Action.CodeIncomplete

    /**
     * The attempts left are handed on with the code, and the four outcome actions are passed for
     * confirmAs to choose from.
     */
    suspend fun confirmCode(processId: String, code: String, attemptsLeft: Int): Action =
        api.confirmAs(
            processId, code, attemptsLeft,
            Action.Confirmed, Action::WrongCode, Action.CodeExpired, Action::TechnicalFail
        )
}
