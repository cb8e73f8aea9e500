/*
 * Holds the confirmation URL and payment method type for an invoice. The key, shop id, UI and test
 * parameters have defaults, so callers can pass only the first two values.
 */
package purchase

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters

data class InvoiceConfirmation(
    val confirmationUrl: String,
    val paymentMethodType: PaymentMethodType,
    val appKey: String = "YOUR_APP_KEY",
    val shopId: String = "YOUR_SHOP_ID",
    val ownProperties: UiParameters = UiParameters(),
    val testParameters: TestParameters = TestParameters()
)
