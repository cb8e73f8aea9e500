package ru.evtatia.sdk.auth.passport.adapter.item

/** A social account row of the profile (the routers pass it through unread). */
class SocialAccountListItem
