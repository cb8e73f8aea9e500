package ru.evtatia.sdk.two_fa

import ru.evtatia.sdk.two_fa.domain.SessionType

internal const val ENTRY_POINT_ROUTE = "EntryPoint"
internal const val CONFIRMATION_HELP_ROUTE = "ConfirmationHelp"
internal const val SESSION_TYPE_ARGUMENT = "sessionType"

/** The route prefix of the screen that confirms a session of [type]; null where the SDK has none. */
internal fun routeOf(type: SessionType): String? = when (type) {
    SessionType.SMS -> "SmsConfirm"
    SessionType.PHONE_CALL -> "PhoneCall"
    SessionType.EMAIL -> "EmailConfirm"
    SessionType.PUSH_APP, SessionType.PUSH_CODE -> null
}

internal fun navigateTo(type: SessionType): String = routeOf(type) ?: error("No screen for $type")

/** The first of [sessionTypes] that has a screen. */
internal fun getNextAvailableSession(sessionTypes: List<SessionType>): SessionType =
    sessionTypes.first { routeOf(it) != null }
