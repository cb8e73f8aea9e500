/*
 * Dagger factory that serves four unrelated objects, chosen by switchId, from two untyped
 * providers whose meaning changes with each case. Case 0 builds a ConfigHttpClient, 1 a bare
 * OkHttpClient, 2 the payment auth token source, and every other value an UnbindInteractor. Each
 * case casts the provider results to the types it expects, so wiring the wrong providers for a
 * switchId throws ClassCastException.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.http.ConfigHttpClient
import ru.evtatia.sdk.kassa.payments.http.OkHttpClientFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthTokenHolder
import ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsReader
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardInfoGateway
import ru.evtatia.sdk.kassa.payments.secure.TokensStorage
import ru.evtatia.sdk.kassa.payments.unbind.impl.UnbindInteractor
import dagger.internal.Preconditions

class SwitchingProvider(
	@JvmField val module: Any,
	@JvmField val firstProvider: Provider<*>,
	@JvmField val secondProvider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {
	override fun get(): Any  = when(switchId) {
		0 -> {
			val testParameters = firstProvider.get() as TestParameters
			val configRepository = secondProvider.get() as ConfigRepository
			ConfigHttpClient(configRepository, testParameters.hostParameters)
		}
		1 -> {
			val context = firstProvider.get() as Context
			val testParameters = secondProvider.get() as TestParameters
			// Unlike HttpClientProvider, no key or token interceptors are added; only the context
			// and the showLogs and isDevHost flags shape this client.
			val client = OkHttpClientFactory.createBuilder(
				context,
				testParameters.showLogs,
				testParameters.hostParameters.isDevHost
			).build()
			Preconditions.checkNotNullFromProvides(client)
			client
		}
		2 -> {
			val testParameters = firstProvider.get() as TestParameters
			// The storage is fetched before the check, so it is created even when the mock holder
			// is returned.
			val tokensStorage = secondProvider.get() as TokensStorage
			// With a mock configuration a fixed token replaces the real storage
			if (testParameters.mockConfiguration != null) {
				PaymentAuthTokenHolder().also { it.paymentAuthToken = "paymentAuthToken" }
			} else {
				tokensStorage
			}
		}
		else -> {
			// Reached by any switchId other than 0, 1 or 2, including negative values.
			val unbindCardInfoGateway = firstProvider.get() as UnbindCardInfoGateway
			val paymentOptionsReader = secondProvider.get() as PaymentOptionsReader
			UnbindInteractor(unbindCardInfoGateway, paymentOptionsReader)
		}
	}
}
