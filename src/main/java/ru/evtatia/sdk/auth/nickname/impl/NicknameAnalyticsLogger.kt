package ru.evtatia.sdk.auth.nickname.impl

import ru.evtatia.sdk.auth.nickname.Nickname

/** Hears each action of the feature; the host hands one in, or none. */
fun interface NicknameAnalyticsLogger {
    fun log(action: Nickname.Action)
}
