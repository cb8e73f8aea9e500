package ru.evtatia.sdk.kassa.payments.di.module

/*
 * The modules the components are built from. They hold no state: the factories only check that
 * they were given one. PaymentSdkSetup builds them in the order KassaComponent takes them.
 */

class AppModule

/** Android-side services: preferences, metrics, the SBP confirmation gateway. */
class AndroidModule

/** The HTTP clients. */
class NetworkModule

/** Navigator, error formatter, failure mapper, API client, TMX and profiler. */
class ProviderModule

/** Secure storage: keys, cipher, verifier. */
class DataModule

/** The metrics reporter. */
class StorageModule

/** The payment flow and the config HTTP interactor; the argument is not read. */
class FlowModule(@Suppress("UNUSED_PARAMETER") i: Int)

/** Current user and payment-auth metrics of the payment component. */
class UserModule

/** Payment-option list repository of the payment component. */
class PaymentsComponent
