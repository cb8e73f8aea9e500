package ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl

import ru.evtatia.sdk.kassa.payments.api.PaymentsApi

/** The SBP confirmation's calls to the payment API. */
class SbpConfirmationInfoGateway(@JvmField val paymentsApi: PaymentsApi)

class SbpConfirmationInteractor(@JvmField val gateway: SbpConfirmationInfoGateway)
