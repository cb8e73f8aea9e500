/*
 * Pairs a purchase token with the payment method type it was made with.
 */
package purchase

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType

data class ConfirmationError(
    val purchaseToken: String,
    val paymentMethodType: PaymentMethodType
)
