package ru.evtatia.sdk.kassa.payments.paymentAuth

/** How the user confirms a payment (the payment component supplies it). */
interface PaymentAuthTypeRepository

class PaymentAuthTypeGateway(@JvmField val repository: PaymentAuthTypeRepository)
