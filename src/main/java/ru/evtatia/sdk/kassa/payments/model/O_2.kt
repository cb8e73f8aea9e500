package ru.evtatia.sdk.kassa.payments.model

/** A bank card bound to the payer's account (the routers pass it through unread). */
class O_2
