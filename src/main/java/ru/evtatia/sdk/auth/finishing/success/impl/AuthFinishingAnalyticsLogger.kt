package ru.evtatia.sdk.auth.finishing.success.impl

import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess

/** Hears each action of the feature; the host hands one in, or none. */
fun interface AuthFinishingAnalyticsLogger {
    fun log(action: AuthFinishingSuccess.Action)
}
