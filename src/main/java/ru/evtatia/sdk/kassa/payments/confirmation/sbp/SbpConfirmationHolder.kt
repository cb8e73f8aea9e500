package ru.evtatia.sdk.kassa.payments.confirmation.sbp

import javax.inject.Provider

/** The SBP confirmation's view-model providers, each under its key. */
class SbpConfirmationHolder(@JvmField val providers: Provider<*>)
