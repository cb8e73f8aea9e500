/*
 * Dagger factory that builds one of two objects by switchId from its single provider: 0 gives a
 * new SbpConfirmationInteractor over an SbpConfirmationInfoGateway, and any other value gives a
 * new PaymentOptionListRepository over a ConfigRepository.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl.SbpConfirmationInfoGateway
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl.SbpConfirmationInteractor
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListRepository

class ConfirmationProvider(
	@JvmField val module: Any,
	@JvmField val provider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {

	override fun get(): Any = when(switchId) {
		0 -> {
			module as AndroidModule
			// The provider must yield the type this branch casts to, or get() throws
			// ClassCastException.
			SbpConfirmationInteractor(provider.get() as SbpConfirmationInfoGateway)
		}
		else -> {
			module as PaymentsComponent
			PaymentOptionListRepository(provider.get() as ConfigRepository)
		}
	}

}
