package ru.evtatia.sdk.kassa.payments.payment.unbindCard

/** Unbinds a saved card (the payment component supplies it). */
interface UnbindCardInfoGateway
