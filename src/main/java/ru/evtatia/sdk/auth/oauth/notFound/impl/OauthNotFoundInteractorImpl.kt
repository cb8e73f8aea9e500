/*
 * Starts a registration or a sign-in through the process repository and folds each Result into an
 * action for the logic.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound

/** Starts a registration or a sign-in for an unknown social account through the sign-in server. */
internal class OauthNotFoundInteractorImpl(private val processRepository: ProcessRepository) : OauthNotFoundInteractor {

    override suspend fun initRegistration(processId: String, processType: Config.ProcessType): OauthNotFound.Action =
        processRepository.initRegistration(processId, processType).toAction()

    override suspend fun initAuthorization(processId: String): OauthNotFound.Action =
        processRepository.initAuthorization(processId).toAction()

    /**
     * On success the Process becomes InitSuccess, and on failure InitFailure. The cast requires
     * every failure to be a Failure; any other Throwable makes fold throw ClassCastException.
     */
    private fun Result<Process>.toAction() = fold(
        onSuccess = { OauthNotFound.Action.InitSuccess(it) },
        onFailure = { OauthNotFound.Action.InitFailure(it as Failure) },
    )
}
