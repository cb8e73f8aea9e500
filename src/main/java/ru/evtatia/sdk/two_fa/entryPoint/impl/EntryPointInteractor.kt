package ru.evtatia.sdk.two_fa.entryPoint.impl

import ru.evtatia.sdk.two_fa.api.TwoFaApi
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.routeOf

/** Loads the session types a process offers, keeping those the SDK has a screen for. */
class EntryPointInteractor(private val api: TwoFaApi) {
    suspend fun loadSessionOptions(processId: String): Result<List<SessionType>> =
        runCatching { api.sessionOptions(processId).filter { routeOf(it) != null } }
}
