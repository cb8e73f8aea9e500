/*
 * Wraps each step of a sign-in process as one call on SignInApi. Every step method builds a path
 * from the process id and sends a string map as its body, and api.process turns the server's
 * answer into the result that callers fold. The QR methods use api.call instead and read the JSON
 * themselves. Before reading, they pass it through checked, so a body the api reports an error for
 * becomes a thrown ApiFailure. isExpiry lets callers tell an expired process apart from other
 * failures.
 */
package ru.evtatia.sdk.auth.api.process

import com.google.gson.JsonObject
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.SignInApi
import ru.evtatia.sdk.auth.api.read
import ru.evtatia.sdk.auth.api.model.ApiFailure

/** The steps of a sign-in process on the sign-in server; each answers the process's next step. */
class ProcessRepository(private val api: SignInApi) {
    suspend fun sendEmail(processId: String, email: String) = api.process("/processes/$processId/email", mapOf("email" to email))
    /**
     * Steps with no user input still send an empty map, so the server tells these steps apart by
     * their path alone.
     */
    suspend fun registrationConfirmEmail(processId: String) = api.process("/processes/$processId/email/registration", emptyMap<String, String>())
    suspend fun confirmEmail(processId: String, code: String) = api.process("/processes/$processId/email/confirm", mapOf("code" to code))
    suspend fun resendEmailCode(processId: String) = api.process("/processes/$processId/email/resend", emptyMap<String, String>())
    suspend fun forgotEmail(processId: String) = api.process("/processes/$processId/email/forgot", emptyMap<String, String>())
    suspend fun selectEmail(processId: String, suggestionId: String) =
        api.process("/processes/$processId/email/select", mapOf("suggestionId" to suggestionId))
    suspend fun setPhone(processId: String, phone: String) = api.process("/processes/$processId/phone", mapOf("phone" to phone))
    suspend fun registrationConfirmPhone(processId: String) = api.process("/processes/$processId/phone/registration", emptyMap<String, String>())
    suspend fun enterPassword(processId: String, password: String) = api.process("/processes/$processId/password", mapOf("password" to password))
    suspend fun recoverPassword(processId: String) = api.process("/processes/$processId/password/recover", emptyMap<String, String>())
    suspend fun createPassword(processId: String, password: String) =
        api.process("/processes/$processId/password/create", mapOf("password" to password))
    /**
     * The process type goes as its enum constant's name under the "type" key.
     */
    suspend fun initRegistration(processId: String, type: Config.ProcessType) =
        api.process("/processes/$processId/oauth/registration", mapOf("type" to type.name))
    suspend fun initAuthorization(processId: String) = api.process("/processes/$processId/oauth/authorization", emptyMap<String, String>())

    /** What a QR code asks to sign in (a description the server gives). */
    suspend fun qrInfo(processId: String): Result<String> = api.call("/qr/$processId").read { it.checked().get("info").asString }
    /**
     * Unlike qrInfo, this call passes a body (an empty one), and its result carries no value, only
     * success or failure.
     */
    suspend fun qrAccept(processId: String): Result<Unit> =
        api.call("/qr/$processId/accept", emptyMap<String, String>()).read { it.checked(); Unit }

    private fun JsonObject.checked(): JsonObject {
        // errorOf gives null for a body without an error, and any non-null result is thrown as
        // ApiFailure before a field is read.
        api.errorOf(this)?.let { throw ApiFailure(it) }
        return this
    }
}

/** The error type with which the server refuses a step of a process that has expired. */
const val PROCESS_EXPIRED = "ProcessExpired"

/**
 * True only for an ApiFailure whose error type equals PROCESS_EXPIRED; other failures and other
 * throwables give false.
 */
fun Throwable.isExpiry() = this is ApiFailure && error.type == PROCESS_EXPIRED

