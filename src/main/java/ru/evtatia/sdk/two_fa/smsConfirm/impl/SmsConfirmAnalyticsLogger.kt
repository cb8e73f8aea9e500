package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/** Names the SMS screen's states for the analytics logger. */
class SmsConfirmAnalyticsLogger(private val logger: AnalyticsLogger) {
    fun onState(state: SmsConfirm.State) {
        logger.onEvent("twoFa.smsConfirm." + state.javaClass.simpleName)
    }
}
