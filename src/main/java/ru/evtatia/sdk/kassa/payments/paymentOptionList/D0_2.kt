package ru.evtatia.sdk.kassa.payments.paymentOptionList

/** The payment option list's rows; [a] is the screen they belong to. */
class D0_2(@JvmField val a: Any)
