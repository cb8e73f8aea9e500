package ru.evtatia.sdk.two_fa.api

import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType
import java.io.IOException

/** Starts a session of [type] and maps it, or a failure, to a feature's action. */
internal suspend fun <S : Session, A> TwoFaApi.startAs(
    processId: String,
    type: SessionType,
    started: suspend (S) -> A,
    failed: (Throwable) -> A
): A = try {
    @Suppress("UNCHECKED_CAST")
    started(startSession(processId, type) as S)
} catch (e: IOException) {
    failed(e)
}

/** Sends a code and maps the server's answer, or a failure, to a feature's action. */
internal suspend fun <A> TwoFaApi.confirmAs(
    processId: String,
    code: String,
    attemptsLeft: Int,
    confirmed: A,
    wrong: (Int) -> A,
    expired: A,
    failed: (Throwable) -> A
): A = try {
    val answer = confirm(processId, code)
    when (answer.result) {
        ConfirmResult.CONFIRMED -> confirmed
        ConfirmResult.WRONG_CODE -> wrong(answer.attemptsLeft ?: (attemptsLeft - 1))
        ConfirmResult.EXPIRED, ConfirmResult.NO_ATTEMPTS -> expired
    }
} catch (e: IOException) {
    failed(e)
}
