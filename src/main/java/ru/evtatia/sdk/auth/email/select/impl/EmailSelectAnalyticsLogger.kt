package ru.evtatia.sdk.auth.email.select.impl

import ru.evtatia.sdk.auth.email.select.EmailSelect

/** Hears each action of the feature; the host hands one in, or none. */
fun interface EmailSelectAnalyticsLogger {
    fun log(action: EmailSelect.Action)
}
