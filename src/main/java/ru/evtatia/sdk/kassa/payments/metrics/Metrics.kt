package ru.evtatia.sdk.kassa.payments.metrics

import com.yandex.metrica.IReporter
import ru.evtatia.sdk.kassa.payments.payment.CheckPaymentAuthRequiredGateway
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository

/** The SDK's events, sent to [reporter]. */
interface Metrics {
    val reporter: IReporter
}

class MetricaEvents(override val reporter: IReporter) : Metrics

class MetricaReporter(override val reporter: IReporter) : Metrics

/** Payment-option events. */
class PaymentOptions(override val reporter: IReporter) : Metrics

/** Key and cipher events. */
class YandexMetrics(override val reporter: IReporter) : Metrics

/** Session events; [testMode] marks them as sent from a test configuration. */
class SessionMetrics(override val reporter: IReporter, @JvmField val testMode: Boolean) : Metrics

/** The user and payment-auth state that payment events report. */
class PaymentMetrics(
    @JvmField val currentUserRepository: CurrentUserRepository,
    @JvmField val checkPaymentAuthRequiredGateway: CheckPaymentAuthRequiredGateway
)
