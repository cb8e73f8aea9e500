package ru.evtatia.sdk.kassa.payments.config

/** The module of the remote config (PaymentSdkSetup builds it first-hand). */
class ConfigModule
