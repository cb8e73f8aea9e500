/*
 * Suspend operations that turn a QR auth process id into a QrAuthInfo action, either by accepting
 * or by loading.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

internal interface QrAuthInfoInteractor {

    suspend fun accept(processId: String): QrAuthInfo.Action

    suspend fun loadInfo(processId: String): QrAuthInfo.Action
}
