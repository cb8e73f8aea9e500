package ru.evtatia.sdk.kassa.payments.logging

import android.content.Context
import ru.evtatia.sdk.kassa.payments.metrics.MetricaReporter

/** Reports the payment screens' events to [reporter]; with [showLogs] they are logged too. */
class PaymentLogger(
    @JvmField val reporter: MetricaReporter,
    @JvmField val showLogs: Boolean,
    @JvmField val context: Context
)
