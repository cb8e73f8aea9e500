package ru.evtatia.sdk.auth.api.login.method

import Q5.b

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * The request is always tagged with the ESIA provider and carries state alongside the code.
 */
public data class LoginEnterOauthCodeEsiaRequest(
    @field:b("code")
    override val code: String,
    @field:b("state")
    val state: String
) : LoginEnterOauthCodeRequest(OauthServiceProvider.ESIA)
