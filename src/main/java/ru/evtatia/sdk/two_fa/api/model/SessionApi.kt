/*
 * Turns the server's session JSON into domain sessions. Jackson reads the "type" field to choose
 * the subclass, and toSession copies each subclass's fields into the matching domain class,
 * mapping the type by enum name.
 */
package ru.evtatia.sdk.two_fa.api.model

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import org.threeten.bp.LocalDateTime
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionEmail
import ru.evtatia.sdk.two_fa.domain.SessionPhoneCall
import ru.evtatia.sdk.two_fa.domain.SessionPushApp
import ru.evtatia.sdk.two_fa.domain.SessionPushCode
import ru.evtatia.sdk.two_fa.domain.SessionSms
import ru.evtatia.sdk.two_fa.domain.SessionType

/** A session as the server sends it; the "type" field picks the subclass. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes(
    JsonSubTypes.Type(SessionSmsApi::class, name = "SMS"),
    JsonSubTypes.Type(SessionPhoneCallApi::class, name = "PHONE_CALL"),
    JsonSubTypes.Type(SessionEmailApi::class, name = "EMAIL"),
    JsonSubTypes.Type(SessionPushAppApi::class, name = "PUSH_APP"),
    JsonSubTypes.Type(SessionPushCodeApi::class, name = "PUSH_CODE"),
)
/**
 * With EXISTING_PROPERTY and visible = true, the "type" value both selects the subclass and is
 * still bound to type, so each subclass receives it as a normal field.
 */
internal abstract class SessionApi {
    abstract val type: ApiSessionType
    abstract val validUntil: LocalDateTime
    abstract val nextAvailableFrom: LocalDateTime
}

/**
 * Matches by constant name, so both enums must keep the same names; valueOf throws
 * IllegalArgumentException on a name that SessionType lacks.
 */
internal fun ApiSessionType.toSessionType(): SessionType = SessionType.valueOf(name)

internal fun SessionApi.toSession(): Session {
    val type = type.toSessionType()
    // The else branch throws IllegalStateException for any SessionApi subclass not listed here. A
    // push-app session carries no code length and no attempt count.
    return when (this) {
        is SessionSmsApi -> SessionSms(type, validUntil, nextAvailableFrom, phone, codeLength, attemptsLeft)
        is SessionPhoneCallApi -> SessionPhoneCall(type, validUntil, nextAvailableFrom, phone, codeLength, attemptsLeft)
        is SessionEmailApi -> SessionEmail(type, validUntil, nextAvailableFrom, email, codeLength, attemptsLeft)
        is SessionPushCodeApi -> SessionPushCode(type, validUntil, nextAvailableFrom, codeLength, attemptsLeft)
        is SessionPushAppApi -> SessionPushApp(type, validUntil, nextAvailableFrom)
        else -> error("Unknown session $this")
    }
}
