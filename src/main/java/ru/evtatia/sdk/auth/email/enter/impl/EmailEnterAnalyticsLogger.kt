package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter

/** Hears each action of the feature; the host hands one in, or none. */
fun interface EmailEnterAnalyticsLogger {
    fun log(action: EmailEnter.Action)
}
