/*
 * Dagger factory that wraps the PaymentsApi from its provider in a new SbpConfirmationInfoGateway
 * on each get(). The out projection lets the provider yield any PaymentsApi subtype.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl.SbpConfirmationInfoGateway

class SbpConfirmationProvider(
	@JvmField val module: AndroidModule,
	@JvmField val paymentsApiProvider: Provider<out PaymentsApi>
) : Factory<SbpConfirmationInfoGateway> {
	override fun get(): SbpConfirmationInfoGateway {
		val paymentsApi = paymentsApiProvider.get()
		return SbpConfirmationInfoGateway(paymentsApi)
	}
}
