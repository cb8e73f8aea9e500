package ru.evtatia.sdk.auth.transferData

/**
 * What the sign-in SDK hands to the payment SDK (its UserAuthGateway wraps one). No member is
 * called in the tree yet; they come with the payment SDK's callers.
 */
class TransferDataRepository
