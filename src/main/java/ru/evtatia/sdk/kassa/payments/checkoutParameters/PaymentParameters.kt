package ru.evtatia.sdk.kassa.payments.checkoutParameters

import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency
import kotlinx.parcelize.Parcelize
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme

/** A sum in a currency. */
@Parcelize
data class Amount(val value: BigDecimal, val currency: Currency) : Parcelable

/** The ways a payment can be made. */
enum class PaymentMethodType {
    BANK_CARD,
    YOO_MONEY,
    SBP
}

/** Whether the payment method is kept for later payments. */
enum class SavePaymentMethod {
    OFF
}

/**
 * What the tokenization screen shows and sends: the sum, the item's title and subtitle, the shop's
 * keys and the methods offered.
 */
@Parcelize
data class PaymentParameters(
    val amount: Amount,
    val title: String,
    val subtitle: String,
    val clientApplicationKey: String,
    val shopId: String,
    val savePaymentMethod: SavePaymentMethod,
    val paymentMethodTypes: Set<PaymentMethodType>,
    val customReturnUrl: String? = null,
    val authCenterClientId: String? = null
) : Parcelable

/** How the SDK's screens look: the colours they are painted with. */
@Parcelize
class UiParameters(val colorScheme: ColorScheme = ColorScheme()) : Parcelable

/** The token the payment server issued and the method it was issued for. */
data class TokenizationResult(val paymentToken: String, val paymentMethodType: PaymentMethodType)
