/*
 * Declares the outside calls of EmailConfirmBusinessLogic, each suspending and answering with the
 * EmailConfirm action the logic handles next.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

/** What the e-mail confirmation logic asks of the outside. */
interface EmailConfirmInteractor {
    suspend fun checkExpiration(processType: Config.ProcessType, processId: String, expireAt: OffsetDateTime?): EmailConfirm.Action
    /**
     * The code comes apart from the Submit action, which carries only the process type and id.
     */
    suspend fun confirmEmail(code: String, action: EmailConfirm.Action.Submit): EmailConfirm.Action
    suspend fun confirmEmailResend(action: EmailConfirm.Action.Retry): EmailConfirm.Action
    suspend fun confirmEmailForgot(action: EmailConfirm.Action.Forgot): EmailConfirm.Action
    suspend fun validateCode(code: String, secretLength: Int): EmailConfirm.Action
}
