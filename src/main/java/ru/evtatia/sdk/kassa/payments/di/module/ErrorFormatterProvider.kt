/*
 * Dagger factory that switches on switchId: 0 builds an ErrorFormatter over the provider's
 * Context, and any other value builds a MetricaEvents over its IReporter, each get() call creating
 * a new object.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import com.yandex.metrica.IReporter
import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter
import ru.evtatia.sdk.kassa.payments.metrics.MetricaEvents

class ErrorFormatterProvider(
	@JvmField val module: Any,
	@JvmField val provider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {

	override fun get(): Any = when(switchId) {
		0 -> {
			module as ProviderModule
			ErrorFormatter(provider.get() as Context)
		}
		else -> {
			module as AndroidModule
			MetricaEvents(provider.get() as IReporter)
		}
	}

}
