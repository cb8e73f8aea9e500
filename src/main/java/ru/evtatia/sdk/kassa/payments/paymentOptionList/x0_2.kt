package ru.evtatia.sdk.kassa.payments.paymentOptionList

/** A row of the payment option list: the option's id [b] and its bound instrument's id [a], if any. */
class x0_2(@JvmField val a: String?, @JvmField val b: Int)
