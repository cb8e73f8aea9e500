package ru.evtatia.sdk.kassa.payments.model

/** The option info of a payment confirmed by the payer's phone number [a]. */
class z_2(@JvmField val a: String)
