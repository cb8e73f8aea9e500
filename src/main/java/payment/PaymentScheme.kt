package payment

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters

/** What the tokenization screen is opened with: the payment's parameters and the SDK's settings. */
data class PaymentScheme(
    val paymentScheme: PaymentParameters,
    val ownProperties: UiParameters = UiParameters(),
    val testParameters: TestParameters = TestParameters()
)
