package ru.evtatia.sdk.two_fa.analytics

/** Receives the two-factor screens' events. */
fun interface AnalyticsLogger {
    fun onEvent(name: String)
}
