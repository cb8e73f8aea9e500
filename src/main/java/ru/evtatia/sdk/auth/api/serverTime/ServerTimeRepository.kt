package ru.evtatia.sdk.auth.api.serverTime

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.SignInApi

/** The sign-in server's clock, against which process expiry is checked. */
class ServerTimeRepository(private val api: SignInApi) {
    suspend fun getCurrentDateTime(): OffsetDateTime =
        OffsetDateTime.parse(api.call("/time").getOrThrow().get("now").asString)
}
