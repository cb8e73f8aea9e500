package ru.evtatia.sdk.kassa.payments.tmx

/** The device-profiling session of a payment. */
class TmxProvider
