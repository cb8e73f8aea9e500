/*
 * Sends password entry and recovery for one fixed process id through the repository. A success
 * becomes the matching success action. A failure becomes Expired when isExpiry() holds, and
 * otherwise the matching failure action.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.process.isExpiry
import ru.evtatia.sdk.auth.password.enter.PasswordEnter

/** Password entry and recovery through the sign-in server, for the process [processId]. */
class PasswordEnterInteractorImpl(
    private val processId: String,
    private val processRepository: ProcessRepository,
) : PasswordEnterInteractor {

    /**
     * A failure that is neither an expiry nor a Failure makes the cast throw ClassCastException.
     */
    override suspend fun enterPassword(action: PasswordEnter.Action.Submit): PasswordEnter.Action =
        processRepository.enterPassword(processId, action.password).fold(
            onSuccess = { PasswordEnter.Action.EnterPasswordSuccess(it) },
            onFailure = { if (it.isExpiry()) PasswordEnter.Action.Expired else PasswordEnter.Action.PasswordEnterFailure(it as Failure) },
        )

    /**
     * Recovery sends only the process id; no password is involved.
     */
    override suspend fun recoverPassword(): PasswordEnter.Action =
        processRepository.recoverPassword(processId).fold(
            onSuccess = { PasswordEnter.Action.PasswordRecoverySuccess(it) },
            onFailure = { if (it.isExpiry()) PasswordEnter.Action.Expired else PasswordEnter.Action.PasswordRecoveryFailure(it as Failure) },
        )
}
