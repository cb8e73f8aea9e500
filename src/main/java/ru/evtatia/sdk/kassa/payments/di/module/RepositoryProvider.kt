/*
 * Dagger factory that chooses by switchId: 0 passes the provider's PaymentOptionsHolder through
 * unchanged, and any other value wraps its PaymentAuthTypeRepository in a new
 * PaymentAuthTypeGateway.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTypeGateway
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTypeRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsHolder

class RepositoryProvider(
	@JvmField val module: Any,
	@JvmField val provider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {

	override fun get(): Any = when(switchId) {
		0 -> {
			module as PaymentOptionsModule
			provider.get() as PaymentOptionsHolder
		}
		else -> {
			module as PaymentAuthModuleHolder
			PaymentAuthTypeGateway(provider.get() as PaymentAuthTypeRepository)
		}
	}

}

/**
 * File-private alias naming PaymentAuthModule for the module cast in the else branch.
 */
private typealias PaymentAuthModuleHolder = ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule
