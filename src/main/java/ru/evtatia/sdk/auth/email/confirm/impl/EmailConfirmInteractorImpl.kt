/*
 * Answers the e-mail logic's requests with actions. Process calls on ProcessRepository are folded
 * into a success action or ConfirmEmailTechnicalError. The expiry check compares expireAt with the
 * server's clock, and code validation happens locally.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

/** E-mail confirmation through the sign-in server; a code is valid when it is all digits of the secret's length. */
class EmailConfirmInteractorImpl(
    private val serverTimeRepository: ServerTimeRepository,
    private val processRepository: ProcessRepository,
) : EmailConfirmInteractor {

    /**
     * The server time is fetched only when expireAt is set. A null expireAt, or one equal to or
     * after the server time, yields Submit.
     */
    override suspend fun checkExpiration(processType: Config.ProcessType, processId: String, expireAt: OffsetDateTime?): EmailConfirm.Action =
        if (expireAt?.isBefore(serverTimeRepository.getCurrentDateTime()) == true) {
            EmailConfirm.Action.Expired
        } else {
            EmailConfirm.Action.Submit(processType, processId)
        }

    /**
     * Each repository failure is cast to Failure and carried in ConfirmEmailTechnicalError; resend
     * and forgot below do the same.
     */
    override suspend fun confirmEmail(code: String, action: EmailConfirm.Action.Submit): EmailConfirm.Action =
        processRepository.confirmEmail(action.processId, code).fold(
            onSuccess = { EmailConfirm.Action.ConfirmEmailSuccess(it) },
            onFailure = { EmailConfirm.Action.ConfirmEmailTechnicalError(it as Failure) },
        )

    override suspend fun confirmEmailResend(action: EmailConfirm.Action.Retry): EmailConfirm.Action =
        processRepository.resendEmailCode(action.processId).fold(
            onSuccess = { EmailConfirm.Action.ResendSuccess },
            onFailure = { EmailConfirm.Action.ConfirmEmailTechnicalError(it as Failure) },
        )

    override suspend fun confirmEmailForgot(action: EmailConfirm.Action.Forgot): EmailConfirm.Action =
        processRepository.forgotEmail(action.processId).fold(
            onSuccess = { EmailConfirm.Action.ForgotEmailSuccess(it) },
            onFailure = { EmailConfirm.Action.ConfirmEmailTechnicalError(it as Failure) },
        )

    /**
     * With secretLength 6, "123456" gives CodeValid, while "12345" (too short) and "12a456" (a
     * letter) give CodeInvalid; isDigit also accepts non-ASCII Unicode digits.
     */
    override suspend fun validateCode(code: String, secretLength: Int): EmailConfirm.Action =
        if (code.length == secretLength && code.all { it.isDigit() }) {
            EmailConfirm.Action.CodeValid(code, secretLength)
        } else {
            EmailConfirm.Action.CodeInvalid(code, secretLength)
        }
}
