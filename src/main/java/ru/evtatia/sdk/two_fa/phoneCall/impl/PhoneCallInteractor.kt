package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.api.TwoFaApi
import ru.evtatia.sdk.two_fa.api.confirmAs
import ru.evtatia.sdk.two_fa.api.startAs
import ru.evtatia.sdk.two_fa.domain.SessionPhoneCall
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.Action
import ru.evtatia.sdk.two_fa.routeOf

/** The call screen's server calls, each ending in the action the logic takes next. */
class PhoneCallInteractor(private val api: TwoFaApi) {

    /** Starts the call session; the next session type is the first other option with a screen. */
    suspend fun startAuthSession(processId: String): Action =
        api.startAs(processId, SessionType.PHONE_CALL, { s: SessionPhoneCall ->
            val next = api.sessionOptions(processId).firstOrNull { it != SessionType.PHONE_CALL && routeOf(it) != null }
            Action.SessionStarted(s, next)
        }, Action::TechnicalFail)

    suspend fun checkCode(code: String, codeLength: Int): Action =
        if (code.length == codeLength) Action.ConfirmCode(code) else Action.CodeIncomplete

    suspend fun confirmCode(processId: String, code: String, attemptsLeft: Int): Action =
        api.confirmAs(
            processId, code, attemptsLeft,
            Action.Confirmed, Action::WrongCode, Action.CodeExpired, Action::TechnicalFail
        )

    suspend fun nextAvailableSessionOption(type: SessionType?): Action =
        if (type != null) Action.NextSessionAvailable
        else Action.TechnicalFail(IllegalStateException("No other session option"))
}
