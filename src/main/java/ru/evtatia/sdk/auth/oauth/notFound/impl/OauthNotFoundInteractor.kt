/*
 * Contract for starting registration or authorization from a process id, each call returning an
 * OauthNotFound.Action.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound

internal interface OauthNotFoundInteractor {
    suspend fun initRegistration(
        processId: String,
        processType: Config.ProcessType
    ): OauthNotFound.Action
    suspend fun initAuthorization(processId: String): OauthNotFound.Action
}
