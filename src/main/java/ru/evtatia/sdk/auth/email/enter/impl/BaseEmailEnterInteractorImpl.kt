/*
 * Implements the expiry check and email validation shared by email-enter interactors; both methods
 * are final and turn their input into the next EmailEnter action.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import androidx.core.util.PatternsCompat
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.auth.email.enter.EmailEnter

/**
 * @param serverTimeRepository - repository with server time
 */
abstract class BaseEmailEnterInteractorImpl(
    private val serverTimeRepository: ServerTimeRepository
) : BaseEmailEnterInteractor {

    final override suspend fun checkExpiration(
        action: EmailEnter.Action.CheckExpiration
    ): EmailEnter.Action {
        // A null expireAt counts as not expired, so the flow goes straight to SendEmail.
        val isExpired = action.expireAt?.isBefore(serverTimeRepository.getCurrentDateTime()) ?: false
        return if (isExpired) {
            EmailEnter.Action.Expired
        } else {
            EmailEnter.Action.SendEmail(action.processType, action.processId)
        }
    }

    final override suspend fun validateEmail(email: String): EmailEnter.Action {
        val isValidEmail = email.length >= MIN_EMAIL_LENGTH && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
        return EmailEnter.Action.EmailChanged(email, isValidEmail)
    }

    companion object {
        private const val MIN_EMAIL_LENGTH = 6
    }
}
