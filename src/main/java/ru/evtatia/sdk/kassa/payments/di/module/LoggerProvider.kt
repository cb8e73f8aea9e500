/*
 * Dagger factory that builds a new PaymentLogger on each get(). It wraps the provided IReporter in
 * a MetricaReporter and passes along the Context and the showLogs flag from TestParameters.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import com.yandex.metrica.IReporter
import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.logging.PaymentLogger
import ru.evtatia.sdk.kassa.payments.metrics.MetricaReporter

class LoggerProvider(
	@JvmField val module: AndroidModule,
	@JvmField val reporterProvider: Provider<IReporter>,
	@JvmField val testParametersProvider: Factory<TestParameters>,
	@JvmField val contextProvider: Factory<Context>
) : Factory<PaymentLogger> {
	override fun get(): PaymentLogger {
		val reporter = reporterProvider.get()
		val testParameters = testParametersProvider.get()
		val context = contextProvider.get()
		// showLogs is read from the test parameters fetched at this call, not when the factory was
		// constructed.
		return PaymentLogger(MetricaReporter(reporter), testParameters.showLogs, context)
	}
}
