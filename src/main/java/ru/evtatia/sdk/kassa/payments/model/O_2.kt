package ru.evtatia.sdk.kassa.payments.model

/** A bank card bound to the payer's account: its id and the masked number shown. */
class O_2(@JvmField val id: String, @JvmField val maskedNumber: String)
