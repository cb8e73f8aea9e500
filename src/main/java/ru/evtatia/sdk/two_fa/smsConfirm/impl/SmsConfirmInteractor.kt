/*
 * Holds the SMS screen's two server calls and its local length check, each returning the Action
 * the logic handles next.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.api.TwoFaApi
import ru.evtatia.sdk.two_fa.api.confirmAs
import ru.evtatia.sdk.two_fa.api.startAs
import ru.evtatia.sdk.two_fa.domain.SessionSms
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.Action

/** The SMS screen's server calls, each ending in the action the logic takes next. */
class SmsConfirmInteractor(private val api: TwoFaApi) {

    /**
     * Asks for an SMS session; the api maps a started session to SessionStarted and a failure to
     * TechnicalFail.
     */
    suspend fun startAuthSession(processId: String): Action =
        api.startAs(processId, SessionType.SMS, { s: SessionSms -> Action.SessionStarted(s) }, Action::TechnicalFail)

    /**
     * Makes no server call. With codeLength 6, "123456" gives ConfirmCode, while "12345" and
     * "1234567" both give CodeIncomplete.
     */
    suspend fun checkCode(code: String, codeLength: Int): Action =
        if (code.length == codeLength) Action.ConfirmCode(code) else Action.CodeIncomplete

    /**
     * Passes one result for each outcome: Confirmed, WrongCode with the attempts left,
     * CodeExpired, or TechnicalFail.
     */
    suspend fun confirmCode(processId: String, code: String, attemptsLeft: Int): Action =
        api.confirmAs(
            processId, code, attemptsLeft,
            Action.Confirmed, Action::WrongCode, Action.CodeExpired, Action::TechnicalFail
        )
}
