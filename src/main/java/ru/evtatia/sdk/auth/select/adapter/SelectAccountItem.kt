package ru.evtatia.sdk.auth.select.adapter

/** One account in the account choice: its id and the name shown. */
data class SelectAccountItem(val accountId: String, val name: String)
