package ru.evtatia.sdk.auth.email.select.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.auth.email.select.EmailSelect

/** E-mail selection through the sign-in server. */
class EmailSelectInteractorImpl(
    private val serverTimeRepository: ServerTimeRepository,
    private val processRepository: ProcessRepository,
) : EmailSelectInteractor {

    /**
     * An expiry equal to the server time counts as expired, because isAfter is strict. The process
     * id is not used in this check.
     */
    override suspend fun checkExpiration(processId: String, expireAt: OffsetDateTime): EmailSelect.Action =
        if (expireAt.isAfter(serverTimeRepository.getCurrentDateTime())) EmailSelect.Action.NotExpired else EmailSelect.Action.Expired

    /**
     * The Result from the repository becomes SetEmailSuccess with the returned process, or
     * SetEmailFailure.
     */
    override suspend fun setEmail(processId: String, suggestionId: String): EmailSelect.Action =
        processRepository.selectEmail(processId, suggestionId).fold(
            onSuccess = { EmailSelect.Action.SetEmailSuccess(it) },
            onFailure = { EmailSelect.Action.SetEmailFailure(it as Failure) },
        )
}
