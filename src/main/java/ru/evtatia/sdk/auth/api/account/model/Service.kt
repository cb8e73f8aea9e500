package ru.evtatia.sdk.auth.api.account.model

/** A service the account is used in, shown by its logo. */
data class Service(val name: String, val logoUrl: String)
