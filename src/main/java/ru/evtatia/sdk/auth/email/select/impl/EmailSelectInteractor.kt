package ru.evtatia.sdk.auth.email.select.impl

import org.threeten.bp.OffsetDateTime

import ru.evtatia.sdk.auth.email.select.EmailSelect

/**
 * Email select interactor interface.
 */
interface EmailSelectInteractor {

    /**
     * Check expiration of the email select process.
     *
     * @param processId current process id.
     * @param expireAt expiration date of operation.
     *
     * @return an [EmailSelect.Action] response.
     */
    suspend fun checkExpiration(
        processId: String,
        expireAt: OffsetDateTime
    ): EmailSelect.Action

    /**
     * Set user email.
     *
     * @param processId current process id.
     * @param suggestionId email suggestion id.
     *
     * @return an [EmailSelect.Action] response.
     */
    suspend fun setEmail(
        processId: String,
        suggestionId: String
    ): EmailSelect.Action
}
