package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

/** One payment as the payment component's screens see it: the context and the payment's and SDK's parameters. */
class ConnectedCallback(
	@JvmField val context: Context,
	@JvmField val paymentParameters: PaymentParameters,
	@JvmField val testParameters: TestParameters
)
