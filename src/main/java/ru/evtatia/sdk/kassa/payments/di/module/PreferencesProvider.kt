/*
 * Dagger factory with two outputs chosen by switchId: 0 opens a private SharedPreferences file
 * using the provided Context and TestParameters, and any other value builds PaymentMetrics over a
 * CurrentUserRepository and a CheckPaymentAuthRequiredGateway.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.metrics.PaymentMetrics
import ru.evtatia.sdk.kassa.payments.payment.CheckPaymentAuthRequiredGateway
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository

class PreferencesProvider(
	@JvmField val module: Any,
	@JvmField val provider: Provider<*>,
	@JvmField val secondProvider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {

	override fun get(): Any = when(switchId) {
		0 -> {
			module as AndroidModule
			val context = provider.get() as Context
			val testParameters = secondProvider.get() as TestParameters
			// Test mode keeps its user data apart from the real one
			val name = if (testParameters.mockConfiguration == null) "userStorageRealMode" else "userStorageTestMode"
			// Uses the application context, so the preferences are not tied to a shorter-lived
			// context. For example, a null mockConfiguration opens "userStorageRealMode", and any
			// mock value opens "userStorageTestMode".
			context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
		}
		else -> {
			module as UserModule
			val currentUserRepository = provider.get() as CurrentUserRepository
			val checkPaymentAuthRequiredGateway = secondProvider.get() as CheckPaymentAuthRequiredGateway
			PaymentMetrics(currentUserRepository, checkPaymentAuthRequiredGateway)
		}
	}

}
