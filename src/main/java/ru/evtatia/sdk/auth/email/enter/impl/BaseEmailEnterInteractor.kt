package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

/** What the e-mail entry logic asks of the outside: expiry, validation and the server calls. */
interface BaseEmailEnterInteractor {
    suspend fun checkExpiration(action: EmailEnter.Action.CheckExpiration): EmailEnter.Action
    suspend fun validateEmail(email: String): EmailEnter.Action
    suspend fun sendEmail(action: EmailEnter.Action.SendEmail, email: String): EmailEnter.Action
    suspend fun registrationConfirmEmail(processId: String): EmailEnter.Action
}
