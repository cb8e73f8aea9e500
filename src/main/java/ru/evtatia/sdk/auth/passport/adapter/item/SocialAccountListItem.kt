package ru.evtatia.sdk.auth.passport.adapter.item

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** A social account row of the profile: the provider and whether it is bound. */
data class SocialAccountListItem(val provider: OauthServiceProvider, val isBound: Boolean)
