/*
 * Declares the suspending calls that each take a load action and return the action that follows
 * it.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess

interface AuthFinishingSuccessInteractor {

    suspend fun account(action: AuthFinishingSuccess.Action.LoadAccount): AuthFinishingSuccess.Action
    suspend fun acquireAuthorization(action: AuthFinishingSuccess.Action.LoadAcquire): AuthFinishingSuccess.Action
}
