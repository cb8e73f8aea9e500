package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionListData

/** The option list screen's state holder. */
interface PaymentOptionList

class PaymentOptionListState : PaymentOptionList {
    @JvmField
    var data: PaymentOptionListData? = null
}

/** The payment options the remote config allows. */
class PaymentOptionListRepository(@JvmField val configRepository: ConfigRepository)
