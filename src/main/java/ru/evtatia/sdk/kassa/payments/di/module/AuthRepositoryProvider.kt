/*
 * Dagger factory that picks its result by switchId: 0 returns the provider's PaymentOptionsHolder
 * as it is, and any other value wraps the provider's TransferDataRepository in a new
 * UserAuthGateway.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule
import ru.evtatia.sdk.auth.transferData.TransferDataRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsHolder
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthGateway

class AuthRepositoryProvider(
	@JvmField val module: Any,
	@JvmField val provider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {

	override fun get(): Any = when(switchId) {
		0 -> {
			// Checks only the module's type, and a mismatch throws ClassCastException.
			module as PaymentOptionsModule
			provider.get() as PaymentOptionsHolder
		}
		else -> {
			module as UserModule
			UserAuthGateway(provider.get() as TransferDataRepository)
		}
	}

}
