package ru.evtatia.sdk.kassa.payments.unbind.impl

import ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsReader
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardInfoGateway

/** The unbind-card screen's work over [gateway] and the loaded options. */
class UnbindInteractor(
    @JvmField val gateway: UnbindCardInfoGateway,
    @JvmField val paymentOptionsReader: PaymentOptionsReader
)
