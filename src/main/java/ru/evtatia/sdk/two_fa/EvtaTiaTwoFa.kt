package ru.evtatia.sdk.two_fa

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger

/** The two-factor SDK's settings: where its server is, and who logs its events. */
object EvtaTiaTwoFa {
    /** Base URL of the two-factor server. */
    @Volatile
    var serverUrl: String = "http://127.0.0.1:8091/"

    @Volatile
    var twoFaAnalyticsLogger: AnalyticsLogger? = null
}
