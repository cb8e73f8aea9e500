package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.api.SignInApi
import ru.evtatia.sdk.auth.api.account.AccountRepository
import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository

/** What the sign-in screens share for one [config]: the server's client and its repositories. */
class AuthComponent(val config: Config) {
    val api = SignInApi(config)
    val serverTime = ServerTimeRepository(api)
    val login = LoginRepository(api)
    val processes = ProcessRepository(api)
    val account = AccountRepository(api)
}
