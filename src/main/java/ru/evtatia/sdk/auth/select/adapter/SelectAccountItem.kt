package ru.evtatia.sdk.auth.select.adapter

/** One account in the account choice (the routers pass it through unread). */
class SelectAccountItem
