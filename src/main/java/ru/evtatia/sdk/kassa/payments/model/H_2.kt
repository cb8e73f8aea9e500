package ru.evtatia.sdk.kassa.payments.model

/** A new bank card's data as the card view hands it on (the routers pass it through unread). */
class H_2
