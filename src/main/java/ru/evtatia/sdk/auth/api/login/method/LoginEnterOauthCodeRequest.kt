package ru.evtatia.sdk.auth.api.login.method

import com.google.gson.annotations.SerializedName
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The code a social account's sign-in page returned, tagged with the [provider]. */
abstract class LoginEnterOauthCodeRequest(
    @field:SerializedName("provider") val provider: OauthServiceProvider,
) {
    abstract val code: String
}
