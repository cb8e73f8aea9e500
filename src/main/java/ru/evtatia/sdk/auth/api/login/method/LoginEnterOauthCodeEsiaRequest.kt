/*
 * Request body for entering with an ESIA OAuth code. Gson writes code and state under those JSON
 * keys.
 */
package ru.evtatia.sdk.auth.api.login.method

import com.google.gson.annotations.SerializedName

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

public data class LoginEnterOauthCodeEsiaRequest(
    @field:SerializedName("code")
    override val code: String,
    @field:SerializedName("state")
    val state: String
) : LoginEnterOauthCodeRequest(OauthServiceProvider.ESIA)
