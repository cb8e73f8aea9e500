package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

/** Hears each action of the feature; the host hands one in, or none. */
fun interface PhoneEnterAnalyticsLogger {
    fun log(action: PhoneEnter.Action)
}
