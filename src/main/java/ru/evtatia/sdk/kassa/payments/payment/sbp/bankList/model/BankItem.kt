package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model

/** A bank of the SBP list: its member id, its name and the link that opens its app for the payment. */
data class BankItem(
    val memberId: String,
    val name: String,
    val deeplink: String
)
