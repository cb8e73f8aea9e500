package ru.evtatia.sdk.kassa.payments.model

/** A new bank card's data as the card view hands it on. */
class H_2(@JvmField val number: String, @JvmField val expiry: String, @JvmField val cvc: String)
