package ru.evtatia.sdk.auth.api.login.impl

import ru.evtatia.sdk.auth.api.login.LoginEnter

/** Hears each action of the login-entry feature; the host hands one in, or none. */
fun interface LoginEnterAnalyticsLogger {
    fun log(action: LoginEnter.Action)
}
