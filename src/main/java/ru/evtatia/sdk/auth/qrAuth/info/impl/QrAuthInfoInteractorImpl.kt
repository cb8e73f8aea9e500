/*
 * Calls the process repository for QR info and acceptance and folds each result into a QrAuthInfo
 * action. An ApiFailure becomes an Error action that the logic shows on screen. Any other failure
 * becomes a Failure action that leads to the failure screen.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.api.model.ApiFailure
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

/** QR sign-in through the sign-in server: a refusal is an error, anything else a failure. */
internal class QrAuthInfoInteractorImpl(private val processRepository: ProcessRepository) : QrAuthInfoInteractor {

    override suspend fun loadInfo(processId: String): QrAuthInfo.Action =
        processRepository.qrInfo(processId).fold(
            onSuccess = { QrAuthInfo.Action.LoadInfoSuccess(it) },
            onFailure = { if (it is ApiFailure) QrAuthInfo.Action.LoadInfoError(it) else QrAuthInfo.Action.LoadInfoFailure(it as Failure) },
        )

    /**
     * Success carries no data; AcceptSuccess is the only action that leads to the success screen.
     */
    override suspend fun accept(processId: String): QrAuthInfo.Action =
        processRepository.qrAccept(processId).fold(
            onSuccess = { QrAuthInfo.Action.AcceptSuccess },
            onFailure = { if (it is ApiFailure) QrAuthInfo.Action.AcceptError(it) else QrAuthInfo.Action.AcceptFailure(it as Failure) },
        )
}
