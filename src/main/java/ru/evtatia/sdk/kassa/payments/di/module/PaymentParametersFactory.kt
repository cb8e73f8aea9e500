/*
 * Dagger factory that builds a new ConnectedCallback on each get() from the Context,
 * PaymentParameters and TestParameters its three providers yield.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

class PaymentParametersFactory(
	@JvmField val module: PaymentsComponent,
	@JvmField val contextProvider: InstanceFactory<Context>,
	@JvmField val paymentParametersProvider: Factory<PaymentParameters>,
	@JvmField val testParametersProvider: InstanceFactory<TestParameters>
) : Factory<ConnectedCallback> {
	override fun get(): ConnectedCallback {
		val context = contextProvider.get()
		val paymentParameters = paymentParametersProvider.get()
		val testParameters = testParametersProvider.get()
		return ConnectedCallback(context, paymentParameters, testParameters)
	}
}
