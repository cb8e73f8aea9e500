package ru.evtatia.sdk.auth.api.account.socialAccount.model

/** The social accounts a sign-in can go through. */
enum class OauthServiceProvider { ESIA, VK_ID }
