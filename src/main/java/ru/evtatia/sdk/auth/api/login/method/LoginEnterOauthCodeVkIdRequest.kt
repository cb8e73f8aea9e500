package ru.evtatia.sdk.auth.api.login.method

import com.google.gson.annotations.SerializedName
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The code VK ID's sign-in page handed back, tagged with the VK ID provider. */
data class LoginEnterOauthCodeVkIdRequest(
    @field:SerializedName("code")
    override val code: String,
) : LoginEnterOauthCodeRequest(OauthServiceProvider.VK_ID)
