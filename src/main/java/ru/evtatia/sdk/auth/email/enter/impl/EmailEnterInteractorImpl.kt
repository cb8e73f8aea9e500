/*
 * Performs the e-mail sending and registration confirmation calls on the process repository,
 * folding each Result into the next action of the entry flow. The expiry check and validation come
 * from the base class, which receives the server time repository.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.auth.email.enter.EmailEnter

/** E-mail entry through the sign-in server. */
class EmailEnterInteractorImpl(
    serverTimeRepository: ServerTimeRepository,
    private val processRepository: ProcessRepository,
) : BaseEmailEnterInteractorImpl(serverTimeRepository) {

    /**
     * On success, a REGISTRATION process leads to SendEmailRegistrationSuccess and any other type
     * to SendEmailSuccess, both carrying the returned value. A failure becomes ShowFailure.
     */
    override suspend fun sendEmail(action: EmailEnter.Action.SendEmail, email: String): EmailEnter.Action =
        processRepository.sendEmail(action.processId, email).fold(
            onSuccess = {
                if (action.processType == Config.ProcessType.REGISTRATION) {
                    EmailEnter.Action.SendEmailRegistrationSuccess(it)
                } else {
                    EmailEnter.Action.SendEmailSuccess(it)
                }
            },
            onFailure = { EmailEnter.Action.ShowFailure(it as Failure) },
        )

    override suspend fun registrationConfirmEmail(processId: String): EmailEnter.Action =
        processRepository.registrationConfirmEmail(processId).fold(
            onSuccess = { EmailEnter.Action.ConfirmEmailSuccess(it) },
            onFailure = { EmailEnter.Action.ShowFailure(it as Failure) },
        )
}
